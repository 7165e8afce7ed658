/*
 * Parcelable base that carries a final string id; describeContents reports 0, meaning no special
 * contents.
 */
package unnamed;

import android.os.Parcelable;

public abstract class UrlBase implements Parcelable {
   public final String id;

   protected UrlBase(String id) {
      this.id = id;
   }

   @Override
   public int describeContents() {
      return 0;
   }
}
