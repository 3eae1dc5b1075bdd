/*
 * Turns a latitude or longitude in signed decimal degrees into display text, taking N/S or E/W
 * from the sign. formatCoordinate picks one of three layouts by format code, with the degree field
 * two digits wide for latitude and three for longitude. Any other code returns "???". The shared
 * DecimalFormat instances use the default locale, so the decimal separator can differ between
 * devices.
 */
package uk.vallaren.coordinate;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CoordinateFormat
{
    public static final DecimalFormat fivePlaces = new DecimalFormat("#0.00000");
    public static final DecimalFormat threeDigits = new DecimalFormat("000");
    public static final DecimalFormat twoDigits = new DecimalFormat("00");
    public static final DecimalFormat minutesSeconds = new DecimalFormat("00.000");

    /**
     * Zero counts as north or east. NaN fails every comparison and gives "?".
     */
    public static String hemisphereLetter(double coordinate, boolean latitude)
    {
        String letter = "?";

        if(!latitude && (coordinate >= 0))
        {
            letter = "E";
        }
        else if(!latitude && (coordinate < 0))
        {
            letter = "W";
        }
        else if(latitude && (coordinate >= 0))
        {
            letter = "N";
        }
        else if(latitude && (coordinate < 0))
        {
            letter = "S";
        }

        return letter;
    }

    // 0 - DDD MM.MMM
    // 1 - DD.DDDDD
    // 2 - DDD MM SS
    public static String formatCoordinate(short format, double coordinate, boolean latitude, boolean androidDegree)
    {
        String output = "???";
        String letter = hemisphereLetter(coordinate, latitude);

        if(format == 1)
        {
            // Format 1 keeps the sign and adds no letter, so -0.5 gives "-0.50000".
            output = fivePlaces.format(coordinate);
        }
        else if(format == 0)
        {
            coordinate = Math.abs(coordinate);
            int degree = (int)Math.floor(coordinate);
            double minutes = (coordinate - degree) * 60.0;
            output = latitude ? twoDigits.format(degree) : threeDigits.format(degree);

            String degreeLetter = "'";
            String apostLetter = "";

            if(androidDegree)
            {
                // The HTML entity &deg; is inserted as text rather than as a degree character.
                degreeLetter = "&deg;";
                apostLetter = "'";
            }

            // Example: latitude -0.5 gives "00' 30.000 S", or "00&deg; 30.000' S" when
            // androidDegree is set.
            output = output + degreeLetter + " " + minutesSeconds.format(minutes) + apostLetter + " " + letter;
        }
        else if(format == 2)
        {
            // Example: longitude 12.5 gives degree 12, minutes 30 and seconds 0, so "012 30 00 E",
            // or "012&deg; 30' 00\" E" with androidDegree.
            coordinate = Math.abs(coordinate);

            int degree = (int)Math.floor(coordinate);
            double minutesTmp = (coordinate - degree) * 60.0;
            int minutes = (int)Math.floor(minutesTmp);
            // The formatter rounds seconds without carrying into minutes, so 59.7 seconds print as
            // 60.
            double seconds = (minutesTmp - minutes) * 60.0;

            output = latitude ? twoDigits.format(degree) : threeDigits.format(degree);

            if(!androidDegree)
            {
                output = output + " " + twoDigits.format(minutes) + " " + twoDigits.format(seconds) + " " + letter;
            }
            else
            {
                output = output + "&deg; " + twoDigits.format(minutes) + "' " + twoDigits.format(seconds) + "\" " + letter;
            }
        }

        return output;
    }

    private static NumberFormat paddedTwoDigits = new DecimalFormat("00");
}
