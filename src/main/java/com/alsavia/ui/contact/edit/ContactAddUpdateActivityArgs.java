/*
 * Holds the two navigation arguments of the contact add/update screen, an OwnerInfo and a contact
 * name, in a map keyed by "ownerInfo" and "contactName". It converts them to and from a Bundle and
 * a SavedStateHandle. Instances come from fromBundle, fromSavedStateHandle or Builder.build. Each
 * of these paths either stores both keys or throws, so every instance holds two non-null values
 * and the @NonNull getters never return null. toBundle and toSavedStateHandle write the same keys
 * the factory methods read, so the output of one can be read back by the matching factory.
 */
package com.alsavia.ui.contact.edit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.quanelor.data.listing.offmarket.offmarketlisting.OwnerInfo;

import java.io.Serializable;
import java.util.HashMap;

public class ContactAddUpdateActivityArgs implements NavArgs {
  @SuppressWarnings("unused")
  private final HashMap arguments = new HashMap();

  private ContactAddUpdateActivityArgs() {
  }

  @SuppressWarnings("unused")
  private ContactAddUpdateActivityArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so later setter calls on the
    // Builder do not change an object that is already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactAddUpdateActivityArgs fromBundle(@NonNull Bundle bundle) {
    ContactAddUpdateActivityArgs __result = new ContactAddUpdateActivityArgs();
    // Gives the Bundle the app's class loader so that get below can unparcel the OwnerInfo value,
    // which is an app class.
    bundle.setClassLoader(ContactAddUpdateActivityArgs.class.getClassLoader());
    // Both arguments are required: a missing key or a null value throws IllegalArgumentException.
    if (bundle.containsKey("ownerInfo")) {
      // Tests the declared OwnerInfo class, not the stored value, so this branch depends only on
      // whether OwnerInfo implements Parcelable or Serializable.
      if (Parcelable.class.isAssignableFrom(OwnerInfo.class) || Serializable.class.isAssignableFrom(OwnerInfo.class)) {
        // Bundle.get returns the stored object as is; a value of another type under this key fails
        // the cast with ClassCastException.
        OwnerInfo ownerInfo = (OwnerInfo) bundle.get("ownerInfo");
        if (ownerInfo == null) {
          throw new IllegalArgumentException("Argument \"ownerInfo\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("ownerInfo", ownerInfo);
      } else {
        throw new UnsupportedOperationException(OwnerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"ownerInfo\" is missing and does not have an android:defaultValue");
    }
    // contactName follows the same rule: an absent key or a null value throws, and no other check
    // is made on the text.
    if (bundle.containsKey("contactName")) {
      String contactName;
      contactName = bundle.getString("contactName");
      if (contactName == null) {
        throw new IllegalArgumentException("Argument \"contactName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contactName", contactName);
    } else {
      throw new IllegalArgumentException("Required argument \"contactName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ContactAddUpdateActivityArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Applies the same required and non-null checks as fromBundle, without the
    // Parcelable/Serializable test or the class loader step.
    ContactAddUpdateActivityArgs __result = new ContactAddUpdateActivityArgs();
    if (savedStateHandle.contains("ownerInfo")) {
      OwnerInfo ownerInfo;
      // The generic get takes its type from the assignment, so a value of another type stored
      // under this key throws ClassCastException here.
      ownerInfo = savedStateHandle.get("ownerInfo");
      if (ownerInfo == null) {
        throw new IllegalArgumentException("Argument \"ownerInfo\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("ownerInfo", ownerInfo);
    } else {
      throw new IllegalArgumentException("Required argument \"ownerInfo\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("contactName")) {
      String contactName;
      contactName = savedStateHandle.get("contactName");
      if (contactName == null) {
        throw new IllegalArgumentException("Argument \"contactName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("contactName", contactName);
    } else {
      throw new IllegalArgumentException("Required argument \"contactName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public OwnerInfo getOwnerInfo() {
    // Never null for an instance of this class, because every creation path stores both keys.
    return (OwnerInfo) arguments.get("ownerInfo");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getContactName() {
    return (String) arguments.get("contactName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    // Writes only the keys present in the map; every instance built by this class has both.
    Bundle __result = new Bundle();
    if (arguments.containsKey("ownerInfo")) {
      OwnerInfo ownerInfo = (OwnerInfo) arguments.get("ownerInfo");
      // Uses putParcelable when OwnerInfo implements Parcelable, otherwise putSerializable. The
      // null case goes to putParcelable because casting null always succeeds.
      if (Parcelable.class.isAssignableFrom(OwnerInfo.class) || ownerInfo == null) {
        __result.putParcelable("ownerInfo", Parcelable.class.cast(ownerInfo));
      } else if (Serializable.class.isAssignableFrom(OwnerInfo.class)) {
        __result.putSerializable("ownerInfo", Serializable.class.cast(ownerInfo));
      } else {
        throw new UnsupportedOperationException(OwnerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("contactName")) {
      String contactName = (String) arguments.get("contactName");
      __result.putString("contactName", contactName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, storing the same keys in a new SavedStateHandle so fromSavedStateHandle
    // can read them back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ownerInfo")) {
      OwnerInfo ownerInfo = (OwnerInfo) arguments.get("ownerInfo");
      if (Parcelable.class.isAssignableFrom(OwnerInfo.class) || ownerInfo == null) {
        __result.set("ownerInfo", Parcelable.class.cast(ownerInfo));
      } else if (Serializable.class.isAssignableFrom(OwnerInfo.class)) {
        __result.set("ownerInfo", Serializable.class.cast(ownerInfo));
      } else {
        throw new UnsupportedOperationException(OwnerInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("contactName")) {
      String contactName = (String) arguments.get("contactName");
      __result.set("contactName", contactName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ContactAddUpdateActivityArgs that = (ContactAddUpdateActivityArgs) object;
    // Two instances are equal only when each key is present in both or in neither, and the stored
    // values match by equals, with null matching null.
    if (arguments.containsKey("ownerInfo") != that.arguments.containsKey("ownerInfo")) {
      return false;
    }
    if (getOwnerInfo() != null ? !getOwnerInfo().equals(that.getOwnerInfo()) : that.getOwnerInfo() != null) {
      return false;
    }
    if (arguments.containsKey("contactName") != that.arguments.containsKey("contactName")) {
      return false;
    }
    if (getContactName() != null ? !getContactName().equals(that.getContactName()) : that.getContactName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts at 1 and folds in each value with factor 31, giving 961 + 31*h(ownerInfo) +
    // h(contactName), where null counts as 0. For example, if both values hash to 1 the result is
    // 961 + 31 + 1 = 993.
    result = 31 * result + (getOwnerInfo() != null ? getOwnerInfo().hashCode() : 0);
    result = 31 * result + (getContactName() != null ? getContactName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactAddUpdateActivityArgs{"
        + "ownerInfo=" + getOwnerInfo()
        + ", contactName=" + getContactName()
        + "}";
  }

  /**
   * Mutable builder whose map always holds both keys, because each constructor fills both and the
   * setters only replace values.
   */
  public static final class Builder {
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull OwnerInfo ownerInfo, @NonNull String contactName) {
      if (ownerInfo == null) {
        throw new IllegalArgumentException("Argument \"ownerInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ownerInfo", ownerInfo);
      if (contactName == null) {
        throw new IllegalArgumentException("Argument \"contactName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contactName", contactName);
    }

    public Builder(@NonNull ContactAddUpdateActivityArgs original) {
      // Copies the entries of an existing instance, so edits here leave the original unchanged;
      // the OwnerInfo and String values themselves are shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ContactAddUpdateActivityArgs build() {
      // Each call creates a new instance with its own copy of the map, so one builder can produce
      // several independent objects.
      ContactAddUpdateActivityArgs result = new ContactAddUpdateActivityArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOwnerInfo(@NonNull OwnerInfo ownerInfo) {
      if (ownerInfo == null) {
        throw new IllegalArgumentException("Argument \"ownerInfo\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("ownerInfo", ownerInfo);
      return this;
    }

    @NonNull
    public Builder setContactName(@NonNull String contactName) {
      if (contactName == null) {
        throw new IllegalArgumentException("Argument \"contactName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contactName", contactName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public OwnerInfo getOwnerInfo() {
      return (OwnerInfo) arguments.get("ownerInfo");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getContactName() {
      return (String) arguments.get("contactName");
    }
  }
}
