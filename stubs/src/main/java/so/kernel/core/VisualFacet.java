/* Stand-in for the host framework's VisualFacet: binds one widget to one field both ways. */
package so.kernel.core;

public abstract class VisualFacet {
  protected DataField field;
  private final Runnable follow = this::dataToView;

  protected VisualFacet(DataField field) {
    this.field = field;
  }

  public DataField getDataField() {
    return field;
  }

  /** Shows the field's content in the widget. */
  public abstract void dataToView();

  /** Called once when the page binds the facet; the default follows the field's changes. */
  public void bind() {
    field.addChangeListener(follow);
    dataToView();
  }

  public void unbind() {
    field.removeChangeListener(follow);
  }
}
