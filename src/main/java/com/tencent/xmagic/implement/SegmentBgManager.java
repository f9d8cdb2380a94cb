/*
 * Checks and caches background files for segmentation, images as type "0" and videos as type "1".
 * getBackgroundType picks a type from the extension or MIME type, and getBackgroundParam checks
 * that the file exists and hands it to the image or video loader. The image loader checks
 * resolution and rotation and does a full decode that it then recycles, rejecting the file on an
 * OutOfMemoryError; the video loader accepts only mp4 files up to 200 seconds. The last accepted
 * image path and the last accepted video path with its param are remembered, so a repeated path
 * skips the checks.
 */
package com.tencent.xmagic.implement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.xmagic.util.FileUtil;

import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.draletro.utils.LightLogUtil;

import app.share.ShareUtils;

/**
 * 分割背景管理类，用于复用分割背景，减少资源的消耗
 */

public class SegmentBgManager {
    private static final String TAG = "SegmentBgManager";

    private String imagePath = null;
    private BackgroundParam videoParam = null;
    private String videoPath = null;

    /***
     * 分辨率是否合法
     * @param width
     * @param height
     * @return
     */
    private boolean isValidResolution(int width, int height) {
        // Portrait means width smaller than height, and squares use the landscape limits. For
        // example 1080x1920 is portrait and passes, 3000x2000 is landscape and passes, and
        // 3000x3000 fails because its height exceeds 2160. A zero or negative size, as a failed
        // bounds decode reports, is rejected too.
        boolean isValidResolution = true;
        if (width <= 0 || height <= 0) {
            isValidResolution = false;
        }

        boolean isPortrait = width < height;
        if (isValidResolution && isPortrait && (width > 2160 || height > 3840)) {
            isValidResolution = false;
        }
        if (isValidResolution && !isPortrait && (width > 3840 || height > 2160)) {
            isValidResolution = false;
        }
        return isValidResolution;
    }

    /**
     * 获取分割背景
     * @param path
     * @param type 背景类型，0-图片，1-视频
     * @return
     */
    public BackgroundParam getBackgroundParam(String path, String type) {
        LightLogUtil.d(TAG, String.format("getBackgroundParam, path=%s, type=%s", path, type));
        // An empty argument, a type other than "0" or "1", or a missing file returns null.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(type) || (!type.equals("0") && !type.equals("1")) ||
                !ShareUtils.fileExists(path)) {
            return null;
        }
        if ("0".equals(type)) {
            return loadImageBackground(path);
        } else {
            return loadVideoBackground(path);
        }
    }

    //图片是否被旋转过
    private boolean isRotated(String path) {
        int degree = FileUtil.readImgAngle(path);
        LightLogUtil.d(TAG, String.format("checkImgAngle degree = %d", degree));
        return degree != 0;
    }

    private void logLoadError(int code, String msg) {
        LightLogUtil.e(TAG, String.format("load assets error code:%d msg=%s", code, msg));
    }

    private BackgroundParam loadImageBackground(String imagePath) {
        // A repeated image path returns at once without checking the file again.
        if (imagePath.equals(this.imagePath)) {
            return new BackgroundParam(imagePath, 0, 0);
        }
        // Files whose name ends in pag skip the resolution, rotation and decode checks.
        if (imagePath.toLowerCase().endsWith("pag")) {
            this.imagePath = imagePath;
            return new BackgroundParam(imagePath, 0, 0);
        }
        //查看图片的分辨率
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // The bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(imagePath, opts);
        if (!isValidResolution(opts.outWidth, opts.outHeight)) {
            logLoadError(5000, "The resolution of the split background image exceeds 2160*3840");
            return null;
        }
        // Any non-zero angle from FileUtil rejects the image.
        if (isRotated(imagePath)) {
            logLoadError(5005, "Splitting a background image with rotation angle");
            return null;
        }
        Bitmap bitmap = null;
        try {
            // The full decode only tests that the image fits in memory; the bitmap is recycled in
            // finally and only the path is kept.
            bitmap = BitmapFactory.decodeFile(imagePath);
        } catch (OutOfMemoryError e) {
            logLoadError(5001, "Insufficient memory required to split the background image");
            return null;
        } catch (Exception e) {
            LightLogUtil.e(TAG, "decode bitmap error", e);
            return null;
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    bitmap.recycle();
                } catch (Exception e) {
                    LightLogUtil.e(TAG, "bitmap recycle error", e);
                }
            }
        }
        // The path is cached only after every check passes, so a rejected image is checked again
        // on the next call.
        this.imagePath = imagePath;
        return new BackgroundParam(imagePath, 0, 0);
    }

    private BackgroundParam loadVideoBackground(String videoPath) {
        //命中缓存
        if (videoPath.equals(this.videoPath)) {
            return this.videoParam;
        }
        //不是MP4
        String extension = videoPath.substring(videoPath.lastIndexOf(".") + 1);
        if (!extension.equalsIgnoreCase("mp4")) {
            logLoadError(5004, "Split background video format is not supported");
            return null;
        }

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            // The prepared player reports milliseconds, less 10 here: 200005 ms becomes 199995 and
            // passes, while 200011 becomes 200001 and is rejected.
            int duration = mediaPlayer.getDuration() - 10;
            //时长超过200秒的视频不允许显示
            if (duration > 200 * 1000) {
                logLoadError(5003, "Split background video over 200 seconds");
                return null;
            }
            //缓存
            this.videoPath = videoPath;
            this.videoParam = new BackgroundParam(videoPath, 1, duration);
            return this.videoParam;
        } catch (IOException e) {
            logLoadError(5002, "Split background video parsing failed");
            return null;
        } finally {
            // The player is released on every path, including rejection and parse failure;
            // exceptions other than IOException still propagate after it.
            mediaPlayer.release();
        }
    }

    public String getBackgroundType(String backgroundPath) {
        if (TextUtils.isEmpty(backgroundPath) || !ShareUtils.fileExists(backgroundPath)) {
            return null;
        }
        // Any name ending in pag, with or without a dot, counts as an image before the extension
        // lookup.
        if (backgroundPath.toLowerCase().endsWith("pag")) {
            LightLogUtil.d(TAG, "pag background");
            return "0";
        }

        // Lowercased so the set lookups ignore case; a path with no dot gives the whole path,
        // which then falls through to the MIME lookup.
        String fileExtension = backgroundPath.substring(backgroundPath.lastIndexOf(".") + 1).toLowerCase();

        // 定义支持的图片格式集合
        Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(
                "jpg", "jpeg", "png", "gif", "bmp", "webp", "pag"
        ));

        // 定义支持的视频格式集合
        Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(
                "mp4", "mov", "avi", "mkv", "flv", "webm"
        ));

        // 优先检查文件扩展名
        if (IMAGE_EXTENSIONS.contains(fileExtension)) {
            LightLogUtil.d(TAG, "image background: " + fileExtension);
            return "0";
        }

        if (VIDEO_EXTENSIONS.contains(fileExtension)) {
            LightLogUtil.d(TAG, "video background: " + fileExtension);
            return "1";
        }

        // 如果扩展名不明确，使用MIME类型检测
        String mimeType = URLConnection.getFileNameMap().getContentTypeFor(backgroundPath);
        if (mimeType != null) {
            if (mimeType.contains("image")) {
                LightLogUtil.d(TAG, "image background");
                return "0";
            } else if (mimeType.contains("video")) {
                LightLogUtil.d(TAG, "video background");
                return "1";
            }
        }

        LightLogUtil.e(TAG, "invalid bg type");
        return null;
    }

    public static class BackgroundParam {
        public String path;
        public int type; //0-图片，1-视频
        /**
         * In milliseconds, after the 10 ms reduction made in loadVideoBackground.
         */
        public int duration;  //直接时长, 图片无效

        public BackgroundParam() {

        }

        public BackgroundParam(String path, int type, int duration) {
            this.path = path;
            this.type = type;
            this.duration = duration;
        }
    }

    public SegmentBgManager() {
    }
}
