/*
 * Shows the unit-of-measurement reference table as a read-only, sortable table on a 1600-by-600
 * page, with a query date box bound to the document. initFacets binds the date box, then setSort
 * builds a four-column ReferenceTableModel and queues a task on its snapshot view object. That
 * task wraps the model in a TableSorter, installs it, sets localized headers and widths and sorts
 * by the first column. A language change mirrors the layout for right-to-left text and runs
 * setSort again. Accessors expose the table, its scroll pane, the sorter and the unwrapped model;
 * the last two cast table.getModel(), so they rely on the queued task having run.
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

/**
 * Visual page listing the "Unit of Measurement" reference table
 * for a query date.
 */
public class VP_RefUOM extends KVisualPage implements C_Tar, MultiLinguistic {

	
	/**
	 * Default constructor. It initializes the visual page.
	 */
	public VP_RefUOM() {
		// Field initializers such as the date box and cell renderer are assigned once super()
		// returns, ahead of the initialization calls here.
		super();
		initVisualPage();
		initVisualControlsI18n();
	}


	/**
	 * Sets the page size, background and default component styles.
	 */
	public void initVisualPage() {
		setSize(1600, 600);

		setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
		setOpaque(false);
		
		// default JLabel
		setDefaultJLabelColor(Color.black, new Color(255,153,0, 44), false);
		setDefaultJLabelFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));

		// default KTitleStripe
		setDefaultKTitleStripeColor(Color.white, new Color(187, 1, 1, 255),true );
		setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
		setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));

		// default JTextField
		setDefaultJTextFieldColor(Color.black, Color.white, true );
		setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN, 11));
		setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		setDefaultFocusedJTextFieldColor(new Color(75, 98, 132), new Color(219,219, 250, 255), true);

	}

	/**
	 * Answer the human-readable visual page name.
	 * @return the page name
	 */
	public String getHumanName() {
		// The title sits in a 90-pixel HTML cell, so translations longer than that wrap onto
		// further lines.
		return "<html><table width=\"90\"><td align=\"left\"> " + lng("Unit of Measurement") + "</td></table></html>";
	}

	private transient KTitleStripe titleStripe = null;
	private transient KButton Btn_Back = null;

	

	/**
	 * <p>This method initializes visual components.</p>
	 * <p>Initialize visual components based on the declarations
	 * made in the <code>initVisualPage()</code> method.</p>
	 */
	public void initVisualControls() {
		titleStripe = new KTitleStripe(new JLabel(lng("Unit of Measurement")));
		addTitleStripe(50, 4, 800, 24, titleStripe);
		Btn_Back = new KButton() {
			public void actionPerformed(ActionEvent e) {
				// The page name qualifies the call, because inside the anonymous KButton this
				// refers to the button.
				VP_RefUOM.this.Back();
			}
		};
		// Image paths are passed through lng, letting each language resource substitute its own
		// button images.
		Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
		Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
		Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
		Btn_Back.setBounds(0,4,30,25);
		add(Btn_Back);
		
		table = new KTable();
		
		// Set the color of selected field in a list
		table.setSelectionBackground(Color.lightGray);
		// Near-transparent black, alpha 10 of 255, so the background image remains visible under
		// the rows.
		table.setBackground(new Color(0,0,0,10));
		table.setShowGrid(false);
		table.setShowHorizontalLines(true);
		table.setShowVerticalLines(true);
		table.setRowMargin(1);
		table.setOpaque(false);
		// As the Object.class fallback, this renderer handles every column, including the Date
		// columns it formats.
		table.setDefaultRenderer(Object.class, cell);
		
		sp = new JScrollPane(table);
		add(sp);
		sp.setBounds(10, 86, 820, 600);	
		sp.setOpaque(false);
		// A non-opaque viewport avoids painting a solid background behind the translucent table.
		sp.getViewport().setOpaque(false);
		
		labelDate = new JLabel(lng("Query Date:") + " ");
		labelDate.setBounds(20,50,100,18);
		add(labelDate);
		
		Fld_Date.setBounds(120,50,95,20);
		add(Fld_Date);
			
	}

	public void initFacets() {
		D_Tar doc = (D_Tar) this.getDocument();
		// Binding DAT of data set IDE and creating the model both need the document, so they
		// happen here rather than in the constructor.
		addFacetDate(Fld_Date, doc.ds("IDE").de("DAT"), lng("Date"));		
		setSort(this.getLocale());
	}

	public void initRules() {
		// With the table disabled, rows cannot be selected or edited.
		table.setEnabled(false);
	}
	
	/**
	 * Notifies this component that it no longer has a parent component.
	 * In this case the form model is released.
	 */	
	@Override
	protected void destroy() {
		// Dropping the model reference is why the snapshot task tests isDestroyed before doing
		// anything.
		model = null;
		super.destroy();
	}

	transient KTable table;
	private transient KPopupBox Fld_Date = new KPopupBox();
	private transient JLabel labelDate = null;
	private transient DateFormatProxy dateFormatProxy = new DateFormatProxy();

	private transient ReferenceTableModel model = null;
	private transient JScrollPane sp;

	private void setSort(Locale locale) {
		// The count 4 matches the four header names in initColumnSizes, which calls getColumn once
		// per name and needs that many columns to exist.
		model = new ReferenceTableModel((D_Tar) this.getDocument(), "UN_UOM_TAB", locale, 4);

	
		
		// Fill the table once the snapshot is available
		Runnable task = new Runnable() {
			public void run() {
				// Stops a task that fires after destroy from reading the nulled model or touching
				// released components.
				if (isDestroyed()) return;
				TableSorter tableSorter = new TableSorter(model);
				// Detaching the previous sorter's header listener prevents old sorters from piling
				// up and reacting to header clicks after each rebuild.
				if (table.getModel() instanceof TableSorter) ((TableSorter) table.getModel()).removeMouseListenerFromHeaderInTable(table);
				table.setModel(tableSorter);
				// Runs after setModel because the new model regenerates the columns by default,
				// and the header renderer expects a TableSorter as the table model.
				initColumnSizes(table);
				tableSorter.addMouseListenerToHeaderInTable(table);
				// Sorts by the first column, the unit code header.
				tableSorter.sortByColumn(0);
			}
		};
		

		// The task is deferred to the snapshot view object; the table stays as it was until the
		// task runs.
		model.getSnapshotViewObject().addTask(task);			
	}


	/* (non-Javadoc)
	 * @see so.kernel.client.MultiLinguistic#languageChanged(java.util.Locale)
	 */
	public void languageChanged(Locale newLocale) {

		// A destroyed page keeps no model, so repositioning and rebuilding are skipped.
		if (isDestroyed()) {
			return;
		}	
		
		if (Util.isLeftToRight(Fld_Date)) {
			labelDate.setBounds(20,50,100,18);
			Fld_Date.setBounds(120,50,95,20);
			Btn_Back.setBounds(0,4,30,25);
			titleStripe.setBounds(50,4,800,24);
			sp.setBounds(10, 86, 820, 600);
		} else {
			// Each right-to-left x is 1600 minus x minus width: the back button at 0, width 30,
			// goes to 1570, and the title at 50, width 800, goes to 750.
			labelDate.setBounds(1480,50,100,18);
			Fld_Date.setBounds(1385,50,95,20);
			Btn_Back.setBounds(1570,4,30,25);
			titleStripe.setBounds(750,4,800,24);
			sp.setBounds(770, 86, 820, 600);
		}
		// Rebuilding with the new locale reloads the rows and, through the task, the header texts.
		setSort(newLocale);
	}
	

	private void initColumnSizes(JTable table) {
			TableColumn column = null;
		    // The description column gets 400 pixels, four times the others; a zero would keep a
		    // column's current width.
		    int[] columnWidth = {100, 400, 100, 100};
		    String[] columnNames = {
		    		lng("Unit Code"),
		    		lng("Unit Description"),
		    		lng("Valid From"),
		    		lng("Valid To"),
		    };
		    
		    // The loop follows the header names, so adding a name without a matching width entry
		    // would overrun columnWidth.
		    for (int i =0 ; i < columnNames.length; i++) {
		    	column = table.getColumnModel().getColumn(i);
		    	if (columnWidth[i] != 0) {
		    		column.setPreferredWidth(columnWidth[i]);
		    	}
		    	column.setHeaderValue(columnNames[i]);
		    	// A separate renderer per column gives each column header its own panel and arrow
		    	// label.
		    	column.setHeaderRenderer(createDefaultHeaderRenderer());
		    }	
		
	}
	
    protected TableCellRenderer createDefaultHeaderRenderer() {

        DefaultTableCellRenderer label = new DefaultTableCellRenderer() {
            ImageIcon imageDown = IconResourcer.getIcon("img/down.gif");
            ImageIcon imageUp = IconResourcer.getIcon("img/up.gif");
            JPanel panel = new JPanel(new BorderLayout(0,0));
            JLabel imageLabel = new JLabel();
            {
               // The arrow goes on the leading edge, which is left or right depending on
               // orientation; the space gives the label text while no icon is set.
               panel.add(imageLabel, BorderLayout.BEFORE_LINE_BEGINS);
               imageLabel.setText(" ");
               panel.setBorder(UIManager.getBorder( "TableHeader.cellBorder"));
            }

            @Override
            public Component getTableCellRendererComponent
                (JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
            {
                setText((value == null) ? "" : value.toString());
                // Valid only because the sorter is installed before initColumnSizes assigns these
                // renderers.
                TableSorter sorter = (TableSorter)table.getModel();
                int sortColumn = sorter.getSortColumns();
                boolean sortAscending = sorter.isAscending();
                // The sort column is a model index, so it is compared with the converted view
                // column to keep the arrow right after columns are reordered.
                if( table!=null && sortColumn == table.convertColumnIndexToModel(column)	) {
                	
                    // Down image for ascending, up image for descending.
                    Icon image = sortAscending ? imageDown : imageUp;
                    imageLabel.setIcon(image);
                    setBorder(null);
                    imageLabel.setBorder(null);
                    // The returned panel holds both the arrow and this label and carries the
                    // header border, so the label's border was cleared.
                    panel.add(this, BorderLayout.CENTER);
                    return panel;
                }
                // The label is shared across calls, so the border cleared by a sorted render is
                // put back for unsorted columns.
                setBorder(UIManager.getBorder( "TableHeader.cellBorder"));
                    return this;
            }
          };
          // Header texts are centered within their column.
          label.setHorizontalAlignment( SwingConstants.CENTER);
          return label;
      }
    
    	
    	


	TableCellRenderer cell = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
				// And pass it on to parent class
				Component c =  super.getTableCellRendererComponent(table, value, selected, hasFocus, row, column);
				// Cells take the date box's orientation, so their text follows the current writing
				// direction.
				c.setComponentOrientation(Fld_Date.getComponentOrientation());
				if (value instanceof Date) {
					JLabel label = (JLabel)c;
					// Dates use the locale-aware proxy; other values keep the superclass's text.
					String dateStr = dateFormatProxy.format((Date)value);
					label.setText(dateStr);
				}				
				return c;
			}
	};
	
	private void Back() {
		VisualDocument vd = this.getVisualDocument();
        // The target form is found by its localized title, so this translated key must equal the
        // title the tariff form is registered under.
        VisualForm vf = vd.getForm(lng("Customs Tariff"));
        vd.setSelectedForm(vf);
	}

	/**
	 * Answer whether the implementor uses a background PANE or a form.
	 * <code>true</code> tells the surrounding <code>KBackgroundPane</code>
	 * instance to continuously download the image, if required; otherwise,
	 * <code>false</code> tells it to ignore asynchronous loading of the image.
	 * 
	 * @return <code>true</code> whether the implementor uses a background
	 *         <code>KBackgroundPane</code>; otherwise, <code>false</code>
	 */
	protected boolean isBackgroundPaneUsed() {
		return true;
	}

	private static String lng(String property){
		// Resolves the key in the un.asytar message resource.
		return IntlObj.createMessage("un.asytar", property);
	}
	
	/**
	 * Returns null before initVisualControls has created the table.
	 */
	public JTable getTable() {
		return table;
	}
	
	/**
	 * @return the reference model wrapped by the table's sorter
	 */
	public ReferenceTableModel getModel() {
		// Unwraps the sorter to reach the reference model; the cast fails until the snapshot task
		// has installed the sorter.
		TableSorter sorter = (TableSorter) table.getModel();
		return (ReferenceTableModel) sorter.getModel();
	}

	/**
	 * @return the scroll pane holding the table
	 */
	public JScrollPane getScroll() {
		return sp;
	}

	public TableSorter getSorter() {
		// Same precondition as getModel: the table model must already be the TableSorter set by
		// the snapshot task.
		return (TableSorter) table.getModel();
	}

	}
