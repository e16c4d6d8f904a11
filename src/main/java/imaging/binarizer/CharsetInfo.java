package imaging.binarizer;

import java.nio.charset.Charset;

/**
 * Name of the platform default charset and whether it is a Japanese one.
 */
public final class CharsetInfo {

    /**
     * Read once when the class loads; later changes to the default charset are not seen.
     */
    public static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();
    public static final boolean IS_JAPANESE_CHARSET = "Shift_JIS".equalsIgnoreCase(DEFAULT_CHARSET_NAME) ||
            "EUC-JP".equalsIgnoreCase(DEFAULT_CHARSET_NAME);

}
