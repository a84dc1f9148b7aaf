package co.solvaza.pictranslator.detect_object;

/**
 * Binding variable ids of this module and the modules it depends on; 0 (_all) stands for every
 * variable at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int dateCreated = 1;

  public static final int history = 2;

  public static final int imageUri = 3;

  public static final int viewModel = 4;
}
