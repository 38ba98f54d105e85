/*
 * Shows a read-only, sortable table of quota reference rows from the tariff document, next to a
 * query date field bound to that document. The page is built in stages: initVisualPage sets size,
 * background and default styling; initVisualControls creates the title, back button, date field
 * and table; initFacets binds the date and builds the table model; and initRules disables the
 * table. setSort creates a ReferenceTableModel and queues a task on the model's snapshot view that
 * wraps the model in a TableSorter and installs it. languageChanged mirrors the layout for
 * right-to-left locales and rebuilds the model, and the header and cell renderers read the
 * sorter's state and the date field's orientation.
 */
package un.asytar.tariff.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import so.i18n.IntlObj;
import so.kernel.client.KVisualPage;
import so.kernel.client.MultiLinguistic;
import so.kernel.client.VisualDocument;
import so.kernel.client.VisualForm;
import so.swing.IconResourcer;
import so.swing.KButton;
import so.swing.KPopupBox;
import so.swing.KTable;
import so.swing.KTitleStripe;
import so.swing.Util;
import so.swing.i18n.format.DateFormatProxy;
import so.util.TableSorter;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;
import un.asytar.tariff.D_Tar;

public class VP_RefQuota extends KVisualPage implements C_Tar, MultiLinguistic {
	private transient KTitleStripe titleStripe = null;
	private transient KButton Btn_Back = null;
	private transient JScrollPane sp;
	/**
	 * The table's model is replaced with a new TableSorter each time the task queued by setSort
	 * runs.
	 */
	transient KTable table;
	//facets
	private transient KPopupBox Fld_Date = new KPopupBox();
	private transient JLabel labelDate = null;
	/**
	 * Formats Date values in the cell renderer below.
	 */
	private transient DateFormatProxy dateFormatProxy = new DateFormatProxy();
	/**
	 * The current reference model: setSort sets it, the queued sorter task reads it, and destroy
	 * clears it.
	 */
	private transient ReferenceTableModel model=null;

	public VP_RefQuota() {
		super();
		initVisualPage();
		initVisualControlsI18n();	
	}

	// ************************************************
	// Visual Page Wizard

	/**
	 * Initialise visual page
	 */
	public void initVisualPage() {
		// This 1600-pixel width is the basis for the mirrored right-to-left coordinates in
		// languageChanged.
		setSize(1600, 600);
		
		//====== Begin Background Custom Tasks ========================
		setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"),
				3);
		setOpaque(false);
		
		//====== KLabel ===============================================
		setDefaultJLabelColor(Color.BLACK, new Color(255, 153, 0, 44), false);
		setDefaultJLabelFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));
		
		//====== KTitleStripe ================================
		setDefaultKTitleStripeColor(Color.WHITE, new Color(187, 1, 1, 255), true);
		setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
		setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));

		//====== JTextField ===========================================
		setDefaultJTextFieldColor(Color.black, Color.white, true);
		setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.black,
				1));
		setDefaultFocusedJTextFieldColor(new Color(75, 98, 132), new Color(219,
				219, 250, 255), true);

	}

	public String getHumanName() {
		// Wraps the localized name in a fixed 90-pixel-wide HTML table cell, which gives the
		// returned text a uniform width.
		return "<html><table width=\"90\"><td align=\"left\"> "
				+ lng("Quota") + "</td></table></html>";
	}

	public void initVisualControls() {
		titleStripe = new KTitleStripe(new JLabel(lng("Quota")));
		addTitleStripe(50, 4, 800, 24, titleStripe);
		
		Btn_Back = new KButton() {
			public void actionPerformed(ActionEvent e) {
				Back();
			}
		};

		// Icon paths also pass through lng, so each locale's bundle can map them to its own
		// images.
		Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
		Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
		Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
		Btn_Back.setBounds(0, 4, 30, 25);
		add(Btn_Back);
		
		table = new KTable();
		table.setSelectionBackground(Color.lightGray);
		table.setBackground(new Color(0, 0, 0, 10));
		table.setShowGrid(false);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);

		table.setRowMargin(1);

		table.setOpaque(false);
		// Swing falls back to the renderer registered for Object for any column class without a
		// renderer of its own, so both text and date cells reach the cell renderer defined below.
		table.setDefaultRenderer(Object.class, cell);
		sp = new JScrollPane(table);
		add(sp);
		sp.setBounds(10, 86, 820, 600);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		

		labelDate = new JLabel(lng("Query Date:") + " ");
		labelDate.setBounds(20, 50, 100, 18);
		add(labelDate);
		Fld_Date.setBounds(120, 50, 95, 20);
		add(Fld_Date);		
	}

	// ************************************************
	// Visual Page

	public void initFacets() {
		D_Tar doc = (D_Tar) getDocument();
		// Binds the query date field to the DAT element of the document's IDE data set, then
		// builds the table for the current locale. The queued task uses table, so
		// initVisualControls must already have run.
		addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"), lng("Date"));
		setSort(getLocale());
	}
	
	public void initRules() {
		// Disabling the table blocks user interaction with its cells, so it only displays data.
		table.setEnabled(false);
	}
	
	@Override
	protected void destroy() {
		// The model is dropped before the superclass teardown. Any sorter task still pending stops
		// at its isDestroyed check instead of using the model.
		model = null;
		super.destroy();
	}
	
	private void setSort(Locale locale){
		
		// The trailing 4 is passed through to the model. initColumnSizes later fetches columns 0
		// to 3 from the column model, so the model must expose at least four columns.
		model = new ReferenceTableModel((D_Tar) getDocument(), "UN_QUO_TAB", locale, 4);
		Runnable task = new Runnable() {
			public void run() {
				 // The task can run after the page has been destroyed, when model is null, so it
				 // checks that first.
				 if (isDestroyed()) return;
				 TableSorter tableSorter = new TableSorter(model);
				 // Detaches the previous sorter's header listener, so repeated language changes do
				 // not stack click handlers on the header.
				 if (table.getModel() instanceof TableSorter) ((TableSorter) table.getModel()).removeMouseListenerFromHeaderInTable(table);
				 table.setModel(tableSorter); 
				 // With JTable's default auto-created columns, setModel rebuilds the column model,
				 // so widths and headers must be applied again after it.
				 initColumnSizes(table);
				 tableSorter.addMouseListenerToHeaderInTable(table); 
				 tableSorter.sortByColumn(0);   
			}
		};
		// The table swap is queued on the model's snapshot view rather than done here. The task
		// reads the model field only when it runs.
		model.getSnapshotViewObject().addTask(task);
	}

	/**
	 * Some language changed. Take action.
	 * 
	 * @param newLocale
	 *            the new locale
	 */
	public void languageChanged(Locale newLocale) {
		if (isDestroyed()) return;
		// Right-to-left bounds mirror the left-to-right ones across the 1600-pixel page as x' =
		// 1600 - x - width. For example, the date field at x 120 with width 95 moves to 1385.
		if (Util.isLeftToRight(Fld_Date)) {
			labelDate.setBounds(20, 50, 100, 18);
			Fld_Date.setBounds(120, 50, 95, 20);
			Btn_Back.setBounds(0, 4, 30, 25);
			titleStripe.setBounds(50, 4, 800, 24);
			sp.setBounds(10, 86, 820, 600);
		} else {
			labelDate.setBounds(1480, 50, 100, 18);
			Fld_Date.setBounds(1385, 50, 95, 20);
			Btn_Back.setBounds(1570, 4, 30, 25);
			titleStripe.setBounds(750, 4, 800, 24);
			sp.setBounds(770, 86, 820, 600);
		}
		//rebuild the table model for the new locale
		setSort(newLocale);
	}

	private void initColumnSizes(JTable table) {
		TableColumn column = null;
		// Widths pair by index with the four header names; a zero would leave that column's
		// current width in place.
		int[] columnWidth = new int[] { 100, 400, 100, 100 };
		String[] columnNames = new String[] { lng("Quota Code"),
				lng("Quota Description"), lng("Valid From"), lng("Valid To") };
		for (int i = 0; i < columnNames.length; i++) {
			column = table.getColumnModel().getColumn(i);
			if (columnWidth[i] != 0)
				column.setPreferredWidth(columnWidth[i]);
			column.setHeaderValue(columnNames[i]);
			// A new renderer is created for each column, so each column has its own panel and icon
			// label.
			column.setHeaderRenderer(createDefaultHeaderRenderer());
		}
	}

	/**
	 * Header renderer showing the sort direction of the sorted column
	 */
	protected TableCellRenderer createDefaultHeaderRenderer() {
		DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
			ImageIcon imageDown = IconResourcer.getIcon("img/down.gif");
			ImageIcon imageUp = IconResourcer.getIcon("img/up.gif");
			JPanel panel = new JPanel(new BorderLayout(0, 0));
			JLabel imageLabel = new JLabel();

			{
				panel.add(imageLabel, BorderLayout.BEFORE_LINE_BEGINS);
				imageLabel.setText(" ");
				panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}

			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				this.setText((value == null) ? "" : value.toString());
				// Assumes the table's model is the TableSorter installed by the setSort task.
				TableSorter sorter = (TableSorter) table.getModel();
				int sortColumn = sorter.getSortColumns();
				boolean sortAscending = sorter.isAscending();

				// Only the column the sorter reports as sorted gets an arrow: ascending shows the
				// down icon and descending the up icon. The label is then placed in the panel
				// beside the icon.
				if ((table != null)
						&& (sortColumn == table.convertColumnIndexToModel(column))) {
					Icon image = sortAscending ? imageDown : imageUp;
					imageLabel.setIcon(image);
					this.setBorder(null);

					imageLabel.setBorder(null);
					panel.add(this, BorderLayout.CENTER);
					return panel;
				} else {
					// Every other column renders as the plain label with the standard header
					// border.
					this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));

				}
				return this;
			}
		};

		label.setHorizontalAlignment(JLabel.CENTER);
		return label;

	}

	/**
	 * Table cell renderer
	 */
	TableCellRenderer cell = new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean hasFocus, int row,
				int column) {
			Component c = super.getTableCellRendererComponent(table, value,
					selected, hasFocus, row, column);
			// Cells take the date field's orientation, so they flip along with the layout after a
			// language change.
			c.setComponentOrientation(Fld_Date.getComponentOrientation());
			if (value instanceof Date) {
				JLabel label = (JLabel) c;
				// Date values get text from the format proxy instead of the default renderer's
				// text.
				String dateStr = dateFormatProxy.format((Date) value);
				label.setText(dateStr);
			}
			return c;
		}
	};

	/**
	 * Back to the corresponding tariff
	 */
	private void Back() {
		VisualDocument vd = getVisualDocument();
		// The form is looked up by its localized name, so that name must match the one the tariff
		// form is registered under in the same locale.
		VisualForm vf = vd.getForm(lng("Customs Tariff"));
		vd.setSelectedForm(vf);
	}

	protected boolean isBackgroundPaneUsed() {
		return true;
	}
	private static String lng(String property){
		// Every label and image path on this page is resolved in the un.asytar message bundle.
		return IntlObj.createMessage("un.asytar",
				property);
	}


}
