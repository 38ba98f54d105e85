/*
 * Shows a read-only, sortable table of currency rows beside a query date field, with a button that
 * returns to the "Customs Tariff" form. The constructor applies page styling, initVisualControls
 * places the widgets at fixed coordinates, and initFacets binds the date field to element DAT of
 * dataset IDE before calling setSort. setSort builds a ReferenceTableModel for "UN_CUR_TAB" and
 * queues a task on its snapshot view object. That task wraps the model in a TableSorter, installs
 * it and sets the headers. languageChanged mirrors the layout for right-to-left text and calls
 * setSort again with the new locale.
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
import javax.swing.SwingConstants;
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

public class VP_RefCurrency extends KVisualPage implements C_Tar, MultiLinguistic {

	private transient KTitleStripe titleStripe = null;
	private transient KButton Btn_Back = null;
	private transient JScrollPane sp;
	/**
	 * Created in initVisualControls; each setSort task replaces its model with a new TableSorter.
	 */
	transient KTable table;
	private transient KPopupBox Fld_Date = new KPopupBox();
	private transient JLabel labelDate = null;
	private transient  DateFormatProxy dateFormatProxy = new DateFormatProxy();
	/**
	 * Set by setSort and cleared by destroy. The queued task reads this field when it runs, not
	 * when it was queued, so after two quick setSort calls both tasks wrap the newer model.
	 */
	private transient ReferenceTableModel model = null;

	public VP_RefCurrency() {
		super();
		initVisualPage();
		initVisualControlsI18n();
	}

	public void initVisualPage() {
		// The page is 1600 pixels wide; the right-to-left positions in languageChanged are
		// measured from this width.
		setSize(1600, 600);
		setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
		setOpaque(false);

		setDefaultJLabelColor(Color.BLACK, new Color(255, 153, 0, 44), false);
		setDefaultJLabelFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));

		setDefaultKTitleStripeColor(Color.WHITE, new Color(187, 1, 1, 255), true);
		setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
		setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));

		setDefaultJTextFieldColor(Color.BLACK, Color.WHITE, true);
		setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJTextFieldBorder(
				BorderFactory.createLineBorder(Color.BLACK, 1));
		setDefaultFocusedJTextFieldColor(new Color(75, 98, 132), new Color(219, 219, 250, 255), true);
	}

	public String getHumanName() { /* decorate human name */
		// The HTML table keeps the localized name in a left-aligned cell 90 pixels wide.
		return "<html><table width=\"90\"><td align=\"left\"> " + lng("Currencies") + "</td></table></html>";
	}

	public void initVisualControls() {
		titleStripe = new KTitleStripe(new JLabel(lng("Currencies")));
		// These left-to-right coordinates are repeated in languageChanged, so a layout change here
		// must also be made there.
		addTitleStripe(50, 4, 800, 24, titleStripe);

		Btn_Back = new KButton() {
			public void actionPerformed(ActionEvent e) {
				Back();
			}
		};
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
		// One renderer serves every Object-class column, so dates are formatted and cell direction
		// follows the date field.
		table.setDefaultRenderer(Object.class, cell);
		sp = new JScrollPane(table);
		add(sp);
		sp.setBounds(10, 86, 820, 600);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);

		labelDate = new JLabel(lng("Query Date:") + " ");
		labelDate.setBounds(20, 50, 100, 18);
		add(labelDate);
		// x = 20 + 100 puts the field right after the 100-pixel label; it is 95 pixels wide.
		Fld_Date.setBounds(20 + 100, 50, 75 + 20, 20);
		add(Fld_Date);

	}

	public void initFacets() {
		D_Tar doc = (D_Tar) getDocument();

		addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"), "Date");

		// The first model uses the page's current locale; languageChanged rebuilds it later.
		setSort(getLocale());

	}

	public void initRules() {
		// Disabled so the user cannot select or edit rows.
		table.setEnabled(false);
	}

	@Override
	protected void destroy() {
		// Releases the model reference; the queued task checks isDestroyed before it reads the
		// model.
		model = null;
		super.destroy();
	}

	private void setSort(Locale locale) {
		// The model is built with the given locale, so the table content follows the language. The
		// table itself is touched only inside the queued task.
		model = new ReferenceTableModel((D_Tar) getDocument(), "UN_CUR_TAB", locale, 4);

		Runnable task = new Runnable() {
			public void run() {
				if (isDestroyed()) return;
				TableSorter tableSorter = new TableSorter(model);
				// The previous sorter's header listener is removed first; otherwise a header click
				// would also reach a sorter that is no longer shown.
				if (table.getModel() instanceof TableSorter) ((TableSorter) table.getModel()).removeMouseListenerFromHeaderInTable(table);
				table.setModel(tableSorter);
				// Headers and widths are set after setModel because a JTable that builds its
				// columns from the model discards column settings when the model changes. This
				// order also makes the header renderer's TableSorter cast valid.
				initColumnSizes(table);
				tableSorter.addMouseListenerToHeaderInTable(table); // ADD ACTION
				// TO TABLE HEADER
				tableSorter.sortByColumn(0); // set initial sort parameters
			}
		};

		model.getSnapshotViewObject().addTask(task);

	}

	public void languageChanged(Locale newLocale) {

		if (isDestroyed())
			return;

		// The right-to-left positions mirror the left-to-right ones within 1600 pixels. The label
		// goes at 1600 − 20 − 100 = 1480 and the field 95 further left at 1385. The button is at
		// 1570, the stripe spans 750 to 1550 to mirror its left edge of 50, and the scroll pane
		// spans 770 to 1590 to mirror its left edge of 10.
		if (Util.isLeftToRight(Fld_Date)) {
			labelDate.setBounds(20, 50, 100, 18);
			Fld_Date.setBounds(20 + 100, 50, 75 + 20, 20);

			Btn_Back.setBounds(0, 4, 30, 25);
			titleStripe.setBounds(50, 4, 800, 24);
			sp.setBounds(10, 86, 820, 600);
		} else {
			labelDate.setBounds(1600 - 20 - 100, 50, 100, 18);
			Fld_Date.setBounds(1600 - 20 - 100 - 95, 50, 75 + 20, 20);

			Btn_Back.setBounds(1600 - 30, 4, 30, 25);
			titleStripe.setBounds(600 + 150, 4, 800, 24);
			sp.setBounds(770, 86, 820, 600);
		}

		setSort(newLocale);
	}

	/**
	 * Column i gets widths[i] and headerStrings[i]. The loop covers four headers, so getColumn
	 * fails if the model has fewer than four columns. A width of 0 keeps the column's default.
	 */
	private void initColumnSizes(JTable table) {
		TableColumn column = null;
		final int widths[] = { 100, 400, 100, 100 };

		String headerStrings[] = { lng("Currency Code"), lng("Currency Description"), lng("Valid From"),
				lng("Valid To") };

		for (int i = 0; i < headerStrings.length; i++) {
			column = table.getColumnModel().getColumn(i);

			if (widths[i] != 0)
				column.setPreferredWidth(widths[i]);

			column.setHeaderValue(headerStrings[i]);
			// Each column gets its own renderer instance because each renderer keeps its own panel
			// and arrow label.
			column.setHeaderRenderer(createDefaultHeaderRenderer());
		}
	}

	/**
	 * In the sort column, an arrow appears before the header text: the down image when the sorter
	 * is ascending, the up image otherwise. Other columns get the plain centred label with the
	 * standard header border.
	 */
	protected TableCellRenderer createDefaultHeaderRenderer() {
		DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
			private ImageIcon imageDown = IconResourcer.getIcon("img/down.gif");
			private ImageIcon imageUp = IconResourcer.getIcon("img/up.gif");

			private JPanel panel = new JPanel(new BorderLayout(0, 0));
			private JLabel imageLabel = new JLabel();
			{
				panel.add(imageLabel, BorderLayout.BEFORE_LINE_BEGINS);
				imageLabel.setText(" ");
				panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}

			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				this.setText((value == null) ? "" : value.toString());
				// This cast holds because initColumnSizes installs this renderer only after a
				// TableSorter has become the table's model.
				TableSorter sorter = (TableSorter) table.getModel();
				int sortColumn = sorter.getSortColumns();
				boolean sortAscending = sorter.isAscending();

				// The view column is converted to its model index before it is compared with the
				// sorter's column, so the arrow stays on the right header if columns are
				// reordered.
				if (table != null && sortColumn == table.convertColumnIndexToModel(column)) {
					Icon image = sortAscending ? imageDown : imageUp;
					imageLabel.setIcon(image);
					// The label and the arrow lose their borders here because the panel carries
					// the header border.
					this.setBorder(null);
					imageLabel.setBorder(null);
					panel.add(this, BorderLayout.CENTER);

					return panel;
				}
				this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				return this;
			}
		};

		label.setHorizontalAlignment(SwingConstants.CENTER);
		return label;
	}

	TableCellRenderer cell = new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
				int row, int column) {
			Component c = super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
			c.setComponentOrientation(Fld_Date.getComponentOrientation()); // direction must be the same of this component
			if (value instanceof Date) {
				JLabel label = (JLabel) c;
				// Date values are replaced by the format proxy's text; other values keep the
				// default renderer text.
				String dateStr = dateFormatProxy.format((Date) value);
				label.setText(dateStr);
			}
			return c;
		}
	};

	private void Back() {
		VisualDocument vd = getVisualDocument();
		// The form is looked up by its localized name, so the lookup key depends on the current
		// language.
		VisualForm vf = vd.getForm(lng("Customs Tariff"));
		vd.setSelectedForm(vf);
	}

	protected boolean isBackgroundPaneUsed() {
		return true;
	}

	private static String lng(String property) {
		return IntlObj.createMessage("un.asytar", property);
	}
}
