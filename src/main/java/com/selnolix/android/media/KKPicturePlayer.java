package com.selnolix.android.media;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * KKPicturePlayer
 */
public class KKPicturePlayer {
    /**
     * pan the image to left
     */
    public static final int PAN_LEFT = 0;
    /**
     * pan the image to right
     */
    public static final int PAN_RIGHT = 1;
    /**
     * pan the image to top of the screen
     */
    public static final int PAN_UP = 2;
    /**
     * pan the image to bottom of the screen
     */
    public static final int PAN_DOWN = 3;

/**
     * zoom in the image
     */
    public static final int ZOOM_IN = 0;
    /**
     * zoom out the image (may the image can't be zoomed out any more.)
     */
    public static final int ZOOM_OUT = 1;

// =========================================================================
// Constructor
// =========================================================================

    /**
     * Instantiate a new media player.
     */
    public KKPicturePlayer() {
        throw new RuntimeException("stub");
    }

    /**
     * After the meta data has been loaded, this function
     * should be called with a valid surfaceHolder.
     *
     * @param holder surface to display the image.
     */
    public void setDisplay(final SurfaceHolder holder) {
        throw new RuntimeException("stub");
    }

    /**
     * Sets the data source as a context and a URI.
     *
     * @param context the context
     * @param uri     the Uri from which to get the datasource
     * @throws IllegalArgumentException if the context or uri is null.
     * @throws SecurityException        if the caller does not have permission to
     *                                  access the data.
     * @throws IllegalStateException    if it is called in an invalid state
     */
    public void setDataSource(final Context context, final Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // IOException is checked, so every caller must catch or declare it. The other three
        // exceptions are unchecked and are listed for reference only.
        throw new RuntimeException("stub");
    }

    /**
     * Sets the data source (file-path or http/rtsp Url) to use.
     *
     * @param context the context
     * @param path    the path of the index file. It will load the other
     *                image files which are defined in the index file.
     * @throws IllegalStateException    if it is called in an invalid state
     *                                  When path is null.
     */
    public void setDataSource(final Context context, final String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        // A call with a literal null as the second argument is ambiguous with the Uri overload and
        // will not compile. Cast the null to String or Uri.
        throw new RuntimeException("stub");
    }

    public void setOnErrorListener(OnErrorListener listener) {
        throw new RuntimeException("stub");
    }

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param listener the callback that will be run
     */
    public void setOnPreparedListener(OnPreparedListener listener) {
        throw new RuntimeException("stub");
    }

    /**
     * Prepares the player for preview, transition, cropping, etc.
     * The player will be paused at the first image.
     *
     * @throws IllegalStateException if it is called in an
     *                               invalid state.
     */
    public void prepareAsync() throws IllegalStateException {
        // Register the prepared and error listeners before this call. A listener set after
        // preparation finishes may miss the callback.
        throw new RuntimeException("stub");
    }

    /**
     * Starts auto preview.
     *
     * @throws IllegalStateException if it is called in an
     *                               invalid state
     */
    public void start() throws IllegalStateException {
        throw new RuntimeException("stub");
    }

    /**
     * Resets the PicturePlayer to its Uninitialized state. After calling
     * this method, you will have to initialize it again by setting the
     * data source and calling prepare().
     */
    public void reset() {
        throw new RuntimeException("stub");
    }

    /**
     * Stops auto preview.
     *
     * @throws IllegalStateException if it is called in an
     *                               invalid state
     */
    public void stop() throws IllegalStateException {
        throw new RuntimeException("stub");
    }

    /**
     * Checks whether the image is playing or not.
     */
    public boolean isPlaying() {
        throw new RuntimeException("stub");
    }

    /**
     * Zoom to the image with display size.
     *
     * @param displaySizeType the constant of display size:
     *                        DISPLAY_SIZE_PhotoZoomType_AUTO,
     *                        DISPLAY_SIZE_PhotoZoomType_BESTFIT,
     *                        DISPLAY_SIZE_PhotoZoomType_REALSIZE4TIMES,
     *                        DISPLAY_SIZE_PhotoZoomType_REALSIZE,
     *                        DISPLAY_SIZE_PhotoZoomType_DEFAULT,
     *                        DISPLAY_SIZE_PhotoZoomType_100PERCENT,
     *                        DISPLAY_SIZE_PhotoZoomType_200PERCENT,
     *                        DISPLAY_SIZE_PhotoZoomType_400PERCENT,
     * @return true for successfully, false for failure.
     */
    public boolean imageScale(int displaySizeType) {
        // ZOOM_IN and ZOOM_OUT are ints just like the display size values, so the compiler cannot
        // tell the groups apart. Pass a display size constant here.
        throw new RuntimeException("stub");
    }

    /**
     * Zoom to the image.
     * this function should be abandoned, use imageScale(int displaySizeType)
     * to recommend.
     *
     * @param deltaX the delta of width for scaling. should be greater than -1.
     * @param deltaY the delta of height for scaling. should be greater than -1.
     * @param evenIn whether even in the specified direction (in or out).
     *               If it is false, zoom in step by step (the speed of zooming is
     *               1 + delta) and stop when the image can not be zoomed in. If it
     *               is true, even in the specified direction, zoom in no matter
     *               whether the image can be zoomed or not.
     * @return true for successfully, false for failure.
     */
    @Deprecated
    public boolean imageScale(float deltaX, float deltaY, boolean evenIn) {
        // The three-argument float form is chosen only by that arity, so no call to
        // imageScale(int) can land here.
        throw new RuntimeException("stub");
    }

    /**
     * Pan the image.
     *
     * @param density the delta
     * @return true for successfully, false for failure.
     */
    public boolean translate(int density) {
        // The PAN_ constants are 0 to 3 and overlap ZOOM_IN and ZOOM_OUT at 0 and 1. A plain int
        // cannot show which group a value came from.
        throw new RuntimeException("stub");
    }

    /**
     * Pan the image.
     * this function should be abandoned, use imageScale(int displaySizeType)
     * or translate(int density) to recommend.
     *
     * @param x      the delta of x axis for panning
     * @param y      the delta of y axis for panning
     * @param isNear not used, just reserved.
     * @param viewId not used, just reserved.
     * @return true for successfully, false for failure.
     */
    @Deprecated
    public boolean translate(int x, int y, int isNear, int viewId) {
        // This form takes four ints, so a call with one int, such as translate(5), always picks
        // the single-argument form.
        throw new RuntimeException("stub");
    }

    /**
     * Rotate the image.
     *
     * @param degree the angle to be rotated.
     * @param evenIn whether even in the specified direction (clockwise or anticlockwise).
     *               If it is false, rotate in the specified direction to the maximal angle (360 degree).
     *               If it is true, even in the specified direction, rotate the image for any angle
     * @return true for successfully, false for failure.
     */
    public boolean imageRotate(float degree, boolean evenIn) {
        // degree is a float, so fractional angles such as 90.5f are accepted, and an int literal
        // like 90 widens to float.
        throw new RuntimeException("stub");
    }

    /**
     * Do all of imageScale(), translate() and imageRotate() once.
     * In order to enhance performance, this function recommend to user, not separate steps.
     *
     * @param degree             the angle to be rotated.
     * @param deltaX             the delta of width for scaling. should be greater than -1.
     * @param deltaY             the delta of height for scaling. should be greater than -1.
     * @param evenInDirect       whether even in the specified direction (clockwise or anticlockwise).
     *                           If it is false, rotate in the specified direction to the maximal angle (360 degree).
     *                           If it is true, even in the specified direction, rotate the image for 360 degree.
     * @return true for successfully, false for failure.
     */
    @Deprecated
    public boolean rotateAndScale(float degree, float deltaX, float deltaY, boolean evenInDirect) {
        // Parameter order is degree first, then deltaX and deltaY. This differs from imageScale,
        // where the deltas come first.
        throw new RuntimeException("stub");
    }

    /**
     * Gets the video width of the source of the picture player.
     *
     * @return the width of video. With negative number, the video width is invalid.
     */
    public int getVideoWidth() {
        // A negative result marks an unknown width. Check the sign before using it to size or
        // divide anything.
        throw new RuntimeException("stub");
    }

    /**
     * Gets the video height of the source of the picture player.
     *
     * @return the height of video. With negative number, the video height is invalid.
     */
    public int getVideoHeight() {
        // Same sign rule as getVideoWidth.
        throw new RuntimeException("stub");
    }

    /**
     * Releases resources associated with this PicturePlayer object.
     */
    public void release() {
        throw new RuntimeException("stub");
    }

    /**
     * Sets the parameter of image for display. This function can improve performance by resize the decode
     * size of image. If the szie of image is large enough, recomment to be called for quick preview.
     * this function should be abandoned, use imageDecodeNext(final String path, ...)
     * or imageDecodeNext(final FileDescriptor fs, ...) to recommend.
     *
     * @param sampleSize decode all color return by decoder / Nth. The value should be 1 or >= 2.
     * @param parameter  the advanced parameters for showing image.
     * @return true for successfully, false for failure.
     */
    @Deprecated
    public boolean setImageSampleSize(int sampleSize, int width, int height, InitParameter parameter) {
        // Only 1 or values of 2 and above are accepted for sampleSize, so 0 and negatives fall
        // outside the contract. width and height carry no documented range.
        throw new RuntimeException("stub");
    }

    @Deprecated
    public boolean imageShowNext() {
        throw new RuntimeException("stub");
    }

    /**
     * A literal null path is ambiguous with the FileDescriptor overload and will not compile. Cast
     * it to String.
     */
    @Deprecated
    public boolean imageDecodeNext(final String path, int sampleSize, int width, int height, InitParameter parameter) {
        throw new RuntimeException("stub");
    }

    /**
     * After the first argument, the parameters match the String form in order.
     */
    @Deprecated
    public boolean imageDecodeNext(final FileDescriptor fs, int sampleSize, int width, int height, InitParameter parameter) {
        throw new RuntimeException("stub");
    }

    /**
     * This interface has a single abstract method, so a lambda or method reference fits. The mp
     * argument lets one listener serve several players.
     */
    public static interface OnPreparedListener {
        /**
         * Called when the media file is ready for preview.
         *
         * @param mp the PicturePlayer that is ready for preview
         */
        public abstract void onPrepared(KKPicturePlayer mp);
    }

    /**
     * A lambda implementing this must return a boolean on every path. what and extra hold
     * implementation-specific codes.
     */
    public static interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp    the PicturePlayer that is ready for preview
         * @param what  the type of error that has occurred
         * @param extra an extra code, specific to the error. Typically
         *              implementation dependant.
         */
        public abstract boolean onError(KKPicturePlayer mp, int what, int extra);
    }

    /**
     * Fields are public and mutable, so an instance reused across calls keeps every earlier
     * change. Set each field again before reuse.
     */
    public static class InitParameter {
        /**
         * decode the crop left
         */
        public int cropX;
        /**
         * decode the crop top
         */
        public int cropY;
        /**
         * decode the crop width
         */
        public int cropWidth;
        /**
         * decode the crop height
         */
        public int cropHeight;
        /**
         * the degrees to rotate
         */
        public float degrees;
        /**
         * the X-axis of scale
         */
        public float scaleX;
        /**
         * the Y-axis of scale
         */
        public float scaleY;
        public InitParameter() {
            throw new RuntimeException("stub");
        }
    }
}
