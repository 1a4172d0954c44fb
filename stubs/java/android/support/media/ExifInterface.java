// Stand-in for what Jetifier does in a Gradle build: Picasso 2.71828 reads a file's orientation
// through the old support-library ExifInterface, which AndroidX apps get rewritten to
// androidx.exifinterface (already a dependency here). This class hands the calls on to it.
package android.support.media;

import java.io.IOException;

public class ExifInterface extends androidx.exifinterface.media.ExifInterface {

    public ExifInterface(String filename) throws IOException {
        super(filename);
    }
}
