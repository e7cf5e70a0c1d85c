/*
 * Tells LoganSquare's date converter to read and write dates as year-month-day text with no time
 * part, using US locale formatting.
 */
package io.getpivot.demandware.session;

import com.bluelinelabs.logansquare.typeconverters.DateTypeConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ApiDateConverter extends DateTypeConverter {
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public DateFormat getDateFormat() {
        return dateFormat;
    }

}
