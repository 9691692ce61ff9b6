// Stand-in for AndEngine's Music: plays nothing; keeps its state (playing, looping, volume,
// released). Playing a released Music throws, as a released MediaPlayer does.
package org.andengine.audio.music;

public class Music {
    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1.0f;
    private boolean mReleased;

    Music() {
    }

    public void play() {
        if (this.mReleased) {
            throw new IllegalStateException("Music already released.");
        }
        this.mPlaying = true;
    }

    public void stop() {
        this.mPlaying = false;
    }

    public boolean isPlaying() {
        return this.mPlaying;
    }

    public void setLooping(final boolean pLooping) {
        this.mLooping = pLooping;
    }

    public void setVolume(final float pVolume) {
        this.mVolume = pVolume;
    }

    public void release() {
        this.mPlaying = false;
        this.mReleased = true;
    }
}
