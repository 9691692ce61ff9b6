// Stand-in for AndEngine's Sound: plays nothing; counts how many times it was played.
package org.andengine.audio.sound;

public class Sound {
    private int mPlayCount;

    Sound() {
    }

    public void play() {
        this.mPlayCount++;
    }
}
