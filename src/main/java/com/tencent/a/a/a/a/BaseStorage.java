/*
 * Persists one c value through a subclass's raw read and write: save passes value.toString()
 * through h.g into writeEncoded, and load passes readEncoded output through h.f into c.e, skipping
 * both when isEnabled is false.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

public abstract class BaseStorage {
  protected Context context;

  protected BaseStorage(Context context) {
    this.context = context;
  }

  protected abstract String readEncoded();

  public final c load() {
    String data = null;

    if (isEnabled()) {
      data = h.f(readEncoded());
    }

    if (data != null) {
      return c.e(data);
    }

    // Reached when storage is disabled or h.f returns null, so callers must handle a null result.
    return null;
  }

  protected abstract boolean isEnabled();

  protected abstract void writeEncoded(String data);

  public final void save(c value) {
    // A null value writes nothing, leaving any earlier stored data in place.
    if (value == null) {
      return;
    }

    String str = value.toString();

    if (isEnabled()) {
      writeEncoded(h.g(str));
    }
  }
}
