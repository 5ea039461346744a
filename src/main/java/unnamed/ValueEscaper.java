/*
 * Applies a list of escape types to a tagmanager value, each step working on the previous step's
 * output. Only type 12 is handled: it URL-encodes the value's string form and rebuilds the wrapper
 * with the original's pX() result. A non-string value, an unknown type or an encoding failure
 * makes that step call bh and return its input unchanged, so a chain never throws.
 */
package unnamed;

import com.google.android.gms.tagmanager.bh;
import com.google.android.gms.tagmanager.bz;
import com.google.android.gms.tagmanager.di;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ValueEscaper {
    private static bz<com.google.android.gms.internal.d.a> escapeUriValue(bz<com.google.android.gms.internal.d.a> value) {
        try {
            final String valueToEscape = di.j(value.getObject());
            final String escapedValue = urlEncode(valueToEscape);
            return new bz<>(di.u(escapedValue), value.pX());
        } catch (UnsupportedEncodingException e) {
            bh.b("Escape URI: unsupported encoding", e);
            // On failure the unescaped input is returned, so later escapes in the chain still run.
            return value;
        }
    }

    private static bz<com.google.android.gms.internal.d.a> applyEscaping(bz<com.google.android.gms.internal.d.a> value,
                                       int escapeType) {
        // Types are checked before the switch, so a non-string value is never matched against an
        // escape type.
        if (!isString(value.getObject())) {
            bh.T("Escaping can only be applied to strings.");
            return value;
        }

        switch (escapeType) {
            // 12 is the only escape type handled here.
            case 12:
                return escapeUriValue(value);
            default:
                bh.T("Unsupported Value Escaping: " + escapeType);
                return value;
        }
    }

    public static bz<com.google.android.gms.internal.d.a> applyEscapings(
            bz<com.google.android.gms.internal.d.a> value, int... escapeTypes) {
        // Order matters because each escape runs on the last result. An empty escapeTypes returns
        // value as passed.
        for (int escapeType : escapeTypes) {
            value = applyEscaping(value, escapeType);
        }
        return value;
    }

    /**
     * URLEncoder does form encoding, which turns spaces into '+', so each '+' is then replaced
     * with %20. For example, "a b" becomes "a%20b". A literal '+' in the input was already encoded
     * as %2B and is left alone.
     */
    static String urlEncode(String originalString) throws UnsupportedEncodingException {
        return URLEncoder.encode(originalString, "UTF-8").replaceAll("\\+", "%20");
    }

    private static boolean isString(com.google.android.gms.internal.d.a value) {
        return di.o(value) instanceof String;
    }
}
