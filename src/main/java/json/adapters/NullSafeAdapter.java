/*
 * Wraps another value adapter so that nulls are handled here: reading consumes a null token
 * without calling the delegate, and writing a null value emits a null token. Every non-null value
 * goes to the delegate.
 */
package json.adapters;

import java.io.IOException;

import json.ValueAdapter;
import json.ValueReader;
import json.ValueWriter;

public final class NullSafeAdapter<T> extends ValueAdapter<T> {

  public final ValueAdapter<T> delegate;

  public NullSafeAdapter(ValueAdapter<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public T read(ValueReader in) throws IOException {
    if (in.peek() == ValueReader.Token.NULL) {
      return in.nextNull();
    }
    return delegate.read(in);
  }

  @Override
  public void write(ValueWriter out, T value) throws IOException {
    if (value == null) {
      out.nullValue();
    } else {
      delegate.write(out, value);
    }
  }

  @Override
  public String toString() {
    return delegate + ".nullSafe()";
  }

}
