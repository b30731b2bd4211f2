package ly.img.android.pesdk.backend.exif;

import android.content.ContentResolver;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.EnumMap;

import ly.img.android.PESDK;

/**
 * The EXIF tags of an image, held in memory: read from a JPEG stream, changed tag by tag, and
 * written into another JPEG.
 */
public class Exify {

    /**
     * Bits of the options of {@link #readExif(InputStream, int)}: which IFDs to read.
     */
    public static final int OPTION_IFD_0 = 1;
    public static final int OPTION_IFD_1 = 2;
    public static final int OPTION_IFD_EXIF = 4;
    public static final int OPTION_IFD_GPS = 8;
    public static final int OPTION_IFD_INTEROPERABILITY = 16;
    public static final int OPTION_THUMBNAIL = 32;
    public static final int OPTION_ALL = 63;

    /**
     * The tags Exify knows, with their EXIF name and the IFD they belong to.
     */
    public enum TAG {
        IMAGE_WIDTH("ImageWidth", OPTION_IFD_0),
        IMAGE_LENGTH("ImageLength", OPTION_IFD_0),
        MAKE("Make", OPTION_IFD_0),
        MODEL("Model", OPTION_IFD_0),
        ORIENTATION("Orientation", OPTION_IFD_0),
        DATE_TIME("DateTime", OPTION_IFD_0),
        SOFTWARE("Software", OPTION_IFD_0),
        ARTIST("Artist", OPTION_IFD_0),
        COPYRIGHT("Copyright", OPTION_IFD_0),
        IMAGE_DESCRIPTION("ImageDescription", OPTION_IFD_0),
        X_RESOLUTION("XResolution", OPTION_IFD_0),
        Y_RESOLUTION("YResolution", OPTION_IFD_0),
        RESOLUTION_UNIT("ResolutionUnit", OPTION_IFD_0),
        DATE_TIME_ORIGINAL("DateTimeOriginal", OPTION_IFD_EXIF),
        DATE_TIME_DIGITIZED("DateTimeDigitized", OPTION_IFD_EXIF),
        OFFSET_TIME("OffsetTime", OPTION_IFD_EXIF),
        OFFSET_TIME_ORIGINAL("OffsetTimeOriginal", OPTION_IFD_EXIF),
        SUB_SEC_TIME("SubSecTime", OPTION_IFD_EXIF),
        SUB_SEC_TIME_ORIGINAL("SubSecTimeOriginal", OPTION_IFD_EXIF),
        EXPOSURE_TIME("ExposureTime", OPTION_IFD_EXIF),
        F_NUMBER("FNumber", OPTION_IFD_EXIF),
        EXPOSURE_PROGRAM("ExposureProgram", OPTION_IFD_EXIF),
        ISO_SPEED_RATINGS("ISOSpeedRatings", OPTION_IFD_EXIF),
        SHUTTER_SPEED_VALUE("ShutterSpeedValue", OPTION_IFD_EXIF),
        APERTURE_VALUE("ApertureValue", OPTION_IFD_EXIF),
        EXPOSURE_BIAS_VALUE("ExposureBiasValue", OPTION_IFD_EXIF),
        METERING_MODE("MeteringMode", OPTION_IFD_EXIF),
        FLASH("Flash", OPTION_IFD_EXIF),
        FOCAL_LENGTH("FocalLength", OPTION_IFD_EXIF),
        FOCAL_LENGTH_IN_35MM_FILM("FocalLengthIn35mmFilm", OPTION_IFD_EXIF),
        WHITE_BALANCE("WhiteBalance", OPTION_IFD_EXIF),
        DIGITAL_ZOOM_RATIO("DigitalZoomRatio", OPTION_IFD_EXIF),
        SCENE_CAPTURE_TYPE("SceneCaptureType", OPTION_IFD_EXIF),
        COLOR_SPACE("ColorSpace", OPTION_IFD_EXIF),
        PIXEL_X_DIMENSION("PixelXDimension", OPTION_IFD_EXIF),
        PIXEL_Y_DIMENSION("PixelYDimension", OPTION_IFD_EXIF),
        USER_COMMENT("UserComment", OPTION_IFD_EXIF),
        LENS_MAKE("LensMake", OPTION_IFD_EXIF),
        LENS_MODEL("LensModel", OPTION_IFD_EXIF),
        GPS_LATITUDE("GPSLatitude", OPTION_IFD_GPS),
        GPS_LATITUDE_REF("GPSLatitudeRef", OPTION_IFD_GPS),
        GPS_LONGITUDE("GPSLongitude", OPTION_IFD_GPS),
        GPS_LONGITUDE_REF("GPSLongitudeRef", OPTION_IFD_GPS),
        GPS_ALTITUDE("GPSAltitude", OPTION_IFD_GPS),
        GPS_ALTITUDE_REF("GPSAltitudeRef", OPTION_IFD_GPS),
        GPS_TIME_STAMP("GPSTimeStamp", OPTION_IFD_GPS),
        GPS_DATE_STAMP("GPSDateStamp", OPTION_IFD_GPS),
        GPS_PROCESSING_METHOD("GPSProcessingMethod", OPTION_IFD_GPS),
        INTEROPERABILITY_INDEX("InteroperabilityIndex", OPTION_IFD_INTEROPERABILITY);

        public final String exifName;
        public final int ifdOption;

        TAG(String exifName, int ifdOption) {
            this.exifName = exifName;
            this.ifdOption = ifdOption;
        }
    }

    /**
     * One tag with its value, as EXIF writes it in text form.
     */
    public static class ExifTag {
        public final TAG tag;
        public final String value;

        public ExifTag(TAG tag, String value) {
            this.tag = tag;
            this.value = value;
        }
    }

    private final EnumMap<TAG, String> tags = new EnumMap<>(TAG.class);

    /**
     * Reads the tags of the IFDs that options selects from a JPEG stream, replacing tags of the
     * same name.
     */
    public void readExif(InputStream inputStream, int options) throws IOException {
        ExifInterface exif = new ExifInterface(inputStream);
        for (TAG tag : TAG.values()) {
            if ((options & tag.ifdOption) != 0) {
                String value = exif.getAttribute(tag.exifName);
                if (value != null) {
                    tags.put(tag, value);
                }
            }
        }
    }

    /**
     * @return the tag, or null if it is not set.
     */
    public ExifTag getTag(TAG tag) {
        String value = tags.get(tag);
        return value != null ? new ExifTag(tag, value) : null;
    }

    /**
     * Sets the tag; a null tag (one that {@link #getTag(TAG)} did not find) is ignored.
     */
    public void setTag(ExifTag tag) {
        if (tag != null && tag.value != null) {
            tags.put(tag.tag, tag.value);
        }
    }

    public void deleteTag(TAG tag) {
        tags.remove(tag);
    }

    /**
     * Writes the tags into the JPEG at the Uri; the tags Exify knows but does not hold are removed
     * from it. A Uri that is no file is rewritten through a copy in the cache.
     */
    public void writeExif(Uri jpeg) throws IOException {
        if ("file".equals(jpeg.getScheme()) && jpeg.getPath() != null) {
            writeExif(jpeg.getPath());
            return;
        }
        Context context = PESDK.getAppContext();
        ContentResolver resolver = context.getContentResolver();
        File copy = File.createTempFile("exif", ".jpg", context.getCacheDir());
        try {
            try (InputStream in = resolver.openInputStream(jpeg); OutputStream out = new FileOutputStream(copy)) {
                copyStream(in, out);
            }
            writeExif(copy.getPath());
            try (InputStream in = new FileInputStream(copy); OutputStream out = resolver.openOutputStream(jpeg, "wt")) {
                copyStream(in, out);
            }
        } finally {
            copy.delete();
        }
    }

    private void writeExif(String jpegPath) throws IOException {
        ExifInterface exif = new ExifInterface(jpegPath);
        for (TAG tag : TAG.values()) {
            exif.setAttribute(tag.exifName, tags.get(tag));
        }
        exif.saveAttributes();
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        if (in == null || out == null) {
            throw new IOException("Can't open the image");
        }
        byte[] buffer = new byte[16384];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
