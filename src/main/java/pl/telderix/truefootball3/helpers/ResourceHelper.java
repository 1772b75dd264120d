/*
 * Picks a portrait drawable for club staff from the country's face group. Both methods use the
 * same grouping, so the chairman and assistant portraits for one country always come from the same
 * group; CAUCASIAN and LATIN, for instance, both map to the latin image. A face value that matches
 * no branch, null included, leaves the id at 0, which Android never assigns to a real resource.
 */
package pl.telderix.truefootball3.helpers;

import pl.telderix.truefootball3.R;
import pl.telderix.truefootball3.enums.Faces;
import pl.telderix.truefootball3.objects.Country;

/**
 * Has no fields; both methods depend only on the country passed in.
 */
public class ResourceHelper {
    // return chairman face resource id for country
    public static int getChairmanFaceResource( Country country ) {
        // getFaces is read again in each comparison, and a null country throws before any branch
        // is tried.
        int face = 0;
        if( country.getFaces() == Faces.AFRICAN || country.getFaces() == Faces.CARRIBEAN || country.getFaces() == Faces.OCEANIAN ) {
            face = R.drawable.face_chairman_african;
        } else if( country.getFaces() == Faces.AMERICAN || country.getFaces() == Faces.EUROPEAN || country.getFaces() == Faces.EUROPEAN_BRITISH || country.getFaces() == Faces.EUROPEAN_NORTHERN || country.getFaces() == Faces.EUROPEAN_SOUTHERN ) {
            face = R.drawable.face_chairman_european;
        } else if( country.getFaces() == Faces.ARABIC ) {
            face = R.drawable.face_chairman_arabic;
        } else if( country.getFaces() == Faces.CAUCASIAN || country.getFaces() == Faces.LATIN ) {
            face = R.drawable.face_chairman_latin;
        } else if( country.getFaces() == Faces.INDIAN ) {
            face = R.drawable.face_chairman_indian;
        } else if( country.getFaces() == Faces.ORIENTAL ) {
            face = R.drawable.face_chairman_oriental;
        }
        return face;
    }

    // return assistant manager face resource id for country
    public static int getAssistantFaceResource( Country country ) {
        // Mirrors the grouping of getChairmanFaceResource branch by branch; only the drawables
        // differ.
        int face = 0;
        if( country.getFaces() == Faces.AFRICAN || country.getFaces() == Faces.CARRIBEAN || country.getFaces() == Faces.OCEANIAN ) {
            face = R.drawable.face_assistant_african;
        } else if( country.getFaces() == Faces.AMERICAN || country.getFaces() == Faces.EUROPEAN || country.getFaces() == Faces.EUROPEAN_BRITISH || country.getFaces() == Faces.EUROPEAN_NORTHERN || country.getFaces() == Faces.EUROPEAN_SOUTHERN ) {
            face = R.drawable.face_assistant_european;
        } else if( country.getFaces() == Faces.ARABIC ) {
            face = R.drawable.face_assistant_arabic;
        } else if( country.getFaces() == Faces.CAUCASIAN || country.getFaces() == Faces.LATIN ) {
            face = R.drawable.face_assistant_latin;
        } else if( country.getFaces() == Faces.INDIAN ) {
            face = R.drawable.face_assistant_indian;
        } else if( country.getFaces() == Faces.ORIENTAL ) {
            face = R.drawable.face_assistant_oriental;
        }
        return face;
    }
}
