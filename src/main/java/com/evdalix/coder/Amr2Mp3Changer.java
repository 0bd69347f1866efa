/*
 * Converts a recording in two separate steps, AMR to WAV and WAV to MP3, each running one native
 * codec session: init, convert, then close. Each step deletes any existing output file first and
 * returns true only when the native call returns 0. A missing input file or an empty output path
 * skips the work and returns false.
 */
package com.evdalix.coder;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;

public class Amr2Mp3Changer {

    private static Amr2Mp3Changer instance =null;
    public static Amr2Mp3Changer getInstance(){
        if(instance==null) instance  = new Amr2Mp3Changer();
        return instance;
    }
    private Amr2Mp3Changer(){}

    public  boolean amrToWav(String amrName,String wavName){
        boolean wavFlag = false;
        if(LightFileUtil.fileExists(amrName) && !TextUtils.isEmpty(wavName)){
            LightFileUtil.deleteFile(wavName);
            EvdalixCodec.getInstance().amrDecoderinit();
            // Passes 8000, 16 and 1 as the native inSampleRate, inBitRate and inMode.
            int flag = EvdalixCodec.getInstance().amr2wav(amrName, wavName,8000, 16, 1);
            EvdalixCodec.getInstance().amrDecoderexit();
            if(flag ==0){
                wavFlag = true;
            }
        }
        return wavFlag;
    }

    public boolean wavToMp3(String wavName,String mp3Name){
        boolean mp3Flag = false;
        if(LightFileUtil.fileExists(wavName) && !TextUtils.isEmpty(mp3Name)){
            LightFileUtil.deleteFile(mp3Name);
            // The arguments map in order to inSamplerate, inChannel, initBitrate, outSamplerate
            // and quality.
            EvdalixCodec.getInstance().mp3EncoderInit(8000, 16, 1, 44100, 5);
            int flag = EvdalixCodec.getInstance().wav2mp3(wavName, mp3Name);
            EvdalixCodec.getInstance().mp3EncoderClose();
            if(flag ==0){
                mp3Flag = true;
            }
        }
        return mp3Flag;
    }

}
