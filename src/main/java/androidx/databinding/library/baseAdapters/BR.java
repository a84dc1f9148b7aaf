package androidx.databinding.library.baseAdapters;

/**
 * Binding variable ids of the base adapters module; it declares none, so only _all (0) exists.
 */
public class BR {
  public static final int _all = 0;
}
