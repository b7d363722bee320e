// Stand-in for the fragment library's dialog fragment.
package dialogs;

public class DialogHost {
  public boolean showsDialog;
}
