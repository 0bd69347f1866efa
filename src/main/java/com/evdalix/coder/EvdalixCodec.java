/*
 * Wraps native AMR decoding and MP3 encoding behind one lazily created instance. Each side needs
 * its init call before converting and its close or exit call after, as Amr2Mp3Changer does; the
 * conversions return an int, which Amr2Mp3Changer treats as success when it is 0.
 */
package com.evdalix.coder;

public class EvdalixCodec {

    public static int status0 = 0;
    public static int status1 = 1;
    public static int status2 = 2;
    public static int status3 = 3;
    public static int status4 = 4;
    public static int status5 = 5;
    public static int status6 = 6;
    public static int status7 = 7;
    public static int status8 = 8;

    public static int statusNone = -1;


    private static EvdalixCodec instance =null;
    public static EvdalixCodec getInstance(){
        if(instance==null) instance  = new EvdalixCodec();
        return instance;
    }
    private EvdalixCodec(){
        // Loading pv_amr_nb here means the first getInstance call fails with UnsatisfiedLinkError
        // if the library is absent.
        System.loadLibrary("pv_amr_nb");
    }

    public native int wav2mp3(String pcmPath, String mp3Path);

    public native void mp3EncoderInit(int inSamplerate,int inChannel, int initBitrate, int outSamplerate, int quality);

    public native void mp3EncoderClose();


    public native void amrDecoderinit();

    public native int amr2wav(String amrName, String wavName, int inSampleRate, int inBitRate, int inMode);

    public native void  amrDecoderexit();

}
