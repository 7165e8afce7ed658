/*
 * Value type that adds a label and a url to the id held by UrlBase; equality, hashing and parcel
 * writing all cover those three strings.
 */
package unnamed;

import android.os.Parcel;

public final class NamedUrl extends UrlBase {
   public final String label;
   public final String url;

   public NamedUrl(String id, String label, String url) {
      super(id);
      this.label = label;
      this.url = url;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      check: {
         if(this != other) {
            sameClass: {
               if(other != null) {
                  // An exact class match is required, so even a subclass with equal fields is
                  // unequal.
                  if(NamedUrl.class == other.getClass()) {
                     break sameClass;
                  }
               }

               result = false;
               break check;
            }

            NamedUrl that = (NamedUrl)other;
            result = this.id.equals(that.id) && Objects.areEqual(this.label, that.label) && Objects.areEqual(this.url, that.url);
         } else {
            result = true;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // The hash is ((527 + id) * 31 + label) * 31 + url, with 0 used for a null label or url; id
      // is dereferenced directly, so it must not be null.
      int result = (527 + this.id.hashCode()) * 31;
      int labelHash;
      if(this.label != null) {
         labelHash = this.label.hashCode();
      } else {
         labelHash = 0;
      }

      int withLabel = (result + labelHash) * 31;
      int urlHash;
      if(this.url != null) {
         urlHash = this.url.hashCode();
      } else {
         urlHash = 0;
      }

      return withLabel + urlHash;
   }

   @Override
   public String toString() {
      return this.id + ": url=" + this.url;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The strings are written in the order id, label, url and must be read back in that same
      // order.
      parcel.writeString(this.id);
      parcel.writeString(this.label);
      parcel.writeString(this.url);
   }
}
