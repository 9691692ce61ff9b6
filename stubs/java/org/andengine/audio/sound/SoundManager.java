// Stand-in for AndEngine's SoundManager: keeps the master volume (starts at 1).
package org.andengine.audio.sound;

public class SoundManager {
    private float mMasterVolume = 1.0f;

    public SoundManager() {
    }

    public float getMasterVolume() {
        return this.mMasterVolume;
    }

    public void setMasterVolume(final float pMasterVolume) {
        this.mMasterVolume = pMasterVolume;
    }
}
