package app.prirorix.com;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateParser
{
    public static Date parseIsoDate(final String s) throws ParseException {
        // SimpleDateFormat is not thread-safe, so a new one is created on each call.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz");
        // Rewrite the trailing zone ("Z" or "+hh:mm") into the GMT form the "z" pattern accepts
        Object o;
        if (s.endsWith("Z")) {
            // For example "2014-05-01T10:00:00Z" becomes "2014-05-01T10:00:00GMT-00:00".
            o = String.valueOf(s.substring(0, s.length() - 1)) + "GMT-00:00";
        }
        else {
            // Assumes a six-character "+hh:mm" suffix; a shorter string throws
            // StringIndexOutOfBoundsException.
            o = String.valueOf(s.substring(0, s.length() - 6)) + "GMT" + s.substring(s.length() - 6, s.length());
        }
        return simpleDateFormat.parse((String)o);
    }
}
