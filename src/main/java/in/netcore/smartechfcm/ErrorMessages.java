/*
 * Maps the SDK's warnings to string resource ids, so the values are ints that must be resolved
 * through resources before display.
 */
package in.netcore.smartechfcm;

/**
 * The SDK's warnings, as string resources.
 */
public class ErrorMessages {
    public static final int NC_ERROR_CHANNEL_NOT_FOUND = R.string.nc_error_channel_not_found;
    public static final int NC_ERROR_SOUND_NOT_FOUND = R.string.nc_error_sound_not_found;
    public static final int NC_ERROR_SOUND_NOT_SUPPORTED = R.string.nc_error_sound_not_supported;
}
