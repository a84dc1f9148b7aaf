/*
 * Integer ids for binding variables: _all is 0 and the named variables are 1 through 4.
 */
package co.solvaza.pictranslator.directstore;

public class BR {
  public static final int _all = 0;

  public static final int dateCreated = 1;

  public static final int history = 2;

  public static final int imageUri = 3;

  public static final int viewModel = 4;
}
