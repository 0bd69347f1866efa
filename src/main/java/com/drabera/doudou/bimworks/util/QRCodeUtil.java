/*
 * Renders QR codes into bitmaps with ZXing. Each method encodes the text into a square BitMatrix
 * of the requested size and copies it pixel by pixel into an int array, with dark modules as
 * opaque black and all others white. The logo variant also uses the highest error correction and a
 * one-module margin, and paints a scaled logo over a centre square. Every logo call overwrites the
 * static logoSize.
 */
package com.drabera.doudou.bimworks.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 创建二维码的工具类,包含带logo的二维码,先使用zxing包中创建二维码方法
 */

public class QRCodeUtil {

    /**
     * Half the edge length of the logo square in pixels, recomputed from the code width on each
     * logo call.
     */
    private static int logoSize = 50;

    /**
     * 此方法创建一个二维码(无图片的QRCode)
     * @param contents
     *            内容
     * @param widthCode
     *            二维码的宽和高
     * @return Bitmap 返回结果
     */
    public static Bitmap createQrCode(String contents, int widthCode) {
        try {

            // Returns null for null or empty contents without encoding.
            if (contents == null || "".equals(contents) || contents.length() < 1) {

                return null;

            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();

            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix matrix = writer.encode(contents,
                    BarcodeFormat.QR_CODE, widthCode, widthCode, hst);

            // Row-major order: the pixel at column x and row y sits at y*widthCode+x, which
            // matches the stride passed to setPixels.
            int[] pixels = new int[widthCode * widthCode];// 对象1
            for (int y = 0; y < widthCode; y++) {

                for (int x = 0; x < widthCode; x++) {

                    if (matrix.get(x, y)) {

                        pixels[y * widthCode + x] = 0xff000000;

                    } else {

                        pixels[y * widthCode + x] = 0xffffffff;

                    }

                }

            }

            // RGB_565 has no alpha channel, and the plain black-and-white code needs none.
            Bitmap bitmap = Bitmap.createBitmap(widthCode, widthCode,

                    Bitmap.Config.RGB_565);//对象2

            bitmap.setPixels(pixels, 0, widthCode, 0, 0, widthCode, widthCode);//添加二维码每一个像素点的值,如颜色

            return bitmap;

        } catch (WriterException e) {
            // Encoding failures are printed and the method returns null.
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 创建二维码的方法,在二维码中间添加logo图片,logo边长为二维码宽度的1/5,使用容错级别H
     *
     * @param contents
     *            内容
     * @param widthCode
     *            二维码的宽和高
     * @param logoBitmap
     *            Logo图片
     * @return Bitmap 返回结果
     */
    public static Bitmap createQrCodeWithLogo(String contents, int widthCode, Bitmap logoBitmap) {
        try {
            // For widthCode 500, logoSize is 50, so the logo becomes 100 by 100 pixels, a fifth of
            // the width.
            logoSize = widthCode / 10;
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//设置二维码容错率级别H
            hst.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(contents, BarcodeFormat.QR_CODE, widthCode, widthCode, hst);
            int width =matrix.getWidth();
            int height =matrix.getHeight();
            int halfW=width/2;//计算后得到的width是矩阵的宽度，不是二维图的宽度
            int halfH=height/2;
            Matrix m = new Matrix();
            // Scales the logo so both sides become 2*logoSize, whatever its aspect ratio.
            float sx = (float) 2 * logoSize / logoBitmap.getWidth();
            float sy = (float) 2 * logoSize / logoBitmap.getHeight();
            m.setScale(sx, sy);// 设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0,logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);
            int[] pixels = new int[widthCode * widthCode];// 对象1
            for (int y = 0; y < widthCode; y++) {
                for (int x = 0; x < widthCode; x++) {
                    // Pixels strictly inside the centre square come from the scaled logo; with
                    // halfW 250 and logoSize 50, x runs from 201 to 299 and reads logo columns 1
                    // to 99.
                    if (x > halfW - logoSize && x < halfW + logoSize && y > halfH - logoSize && y < halfH + logoSize) {//该位置用于存放图片信息
                        pixels[y*width+x] = logoBitmap.getPixel(x-halfW+logoSize, y-halfH+logoSize);//记录图片每个像素信息
                    } else {
                        if ((matrix.get(x, y))) {
                            pixels[y * widthCode + x] = 0xff000000;
                        } else {
                            pixels[y * widthCode + x] = 0xffffffff;
                        }
                    }
                }
            }
            // ARGB_8888 keeps the logo's alpha and full color.
            Bitmap bitmap = Bitmap.createBitmap(widthCode, widthCode,Bitmap.Config.ARGB_8888);//对象2
            bitmap.setPixels(pixels, 0, widthCode, 0, 0, widthCode, widthCode);//添加二维码每一个像素点的值,如颜色
            return bitmap;

        } catch (WriterException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

}
