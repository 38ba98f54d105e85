/*
 * Displays a read-only, column-sortable table of rows that ReferenceTableModel reads from
 * "UN_ATD_TAB" of the page's D_Tar document, under a query date field and beside a back button.
 * The constructor sets style defaults and then builds the localized controls. initFacets binds the
 * date field to the document and calls setSort, which creates a model and queues a task on its
 * snapshot view object; that task wraps the model in a TableSorter, sets headers and widths, and
 * sorts by the first column. languageChanged mirrors the layout for right-to-left locales and
 * repeats setSort with the new locale.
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

public class VP_RefAttchedDoc extends KVisualPage implements C_Tar, MultiLinguistic
{
    private transient KTitleStripe titleStripe = null;
    private transient KButton Btn_Back = null;   
    private transient JScrollPane sp;
    transient KTable table;
    
    /**
     * Created with the page rather than in initVisualControls, so it exists from the start; its
     * component orientation drives both the cell renderer and the layout choice in
     * languageChanged.
     */
    private transient KPopupBox Fld_Date = new KPopupBox();
    
    private transient JLabel labelDate = null;
    
    //formats dates shown in the table
    private transient DateFormatProxy dateFormatProxy = new DateFormatProxy();
            
    //model which fills the table
    private transient ReferenceTableModel model = null;

    /**
     * Style defaults are set before initVisualControlsI18n so they are already in place when the
     * controls are created.
     */
    public VP_RefAttchedDoc()
    {
        super();
        initVisualPage();
        initVisualControlsI18n();
    }

    public void initVisualPage()
    {
        // The 1600-pixel width is the reference for the right-to-left coordinates in
        // languageChanged, where each control's new left edge is 1600 minus its left-to-right
        // right edge.
        setSize(1600, 600);
        setBackgroundImage(IconResourcer.getIcon("img/Bg_Book.jpg"), 3);
        setOpaque(false);
        setDefaultJLabelColor(Color.BLACK, new Color(255, 153, 0, 44), false);
        setDefaultJLabelFont(new Font("Arial", Font.PLAIN, 11));
        setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));

        setDefaultKTitleStripeColor(Color.WHITE, new Color(0xbb, 0x01, 0x01, 0xff), true);
        setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
        setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));

        setDefaultJTextFieldColor(Color.BLACK, Color.WHITE, true);
        setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN, 11));
        setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
        setDefaultFocusedJTextFieldColor(new Color(75, 98, 132), new Color(0xdb, 0xdb, 0xfa, 255), true);

    }

      public String getHumanName()
    {
        return "<html><table width=\"90\"><td align=\"left\"> "+lng("Attached Document")+"</td></table></html>";
    }

    public void initVisualControls()
    {
        titleStripe = new KTitleStripe(new JLabel(lng("Attached Document")));
        addTitleStripe(50,4,800,24, titleStripe);
               
        // The back button overrides actionPerformed directly and returns to the tariff form
        // through Back.
        Btn_Back = new KButton()
        {
            public void actionPerformed(ActionEvent e)
            {
               Back();
            }
        };
        
        // The image paths pass through lng, so the message bundle can map each icon to a
        // language-specific file.
        Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        Btn_Back.setBounds(0,4,30,25);
        add(Btn_Back);           
        
        //table
        table = new KTable();       
        table.setSelectionBackground(Color.lightGray);
        // Black with alpha 10 gives a faint tint, while the non-opaque table lets the page
        // background image show through.
        table.setBackground(new Color(0, 0, 0, 10));
        table.setShowGrid(false);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setRowMargin(1);

        table.setOpaque(false);
        // The shared cell renderer is a field initialized before the constructor body runs, so it
        // already exists here.
        table.setDefaultRenderer(Object.class,cell);

        sp = new JScrollPane(table);
        add(sp);
        sp.setBounds(10,86,820,600);
        // The scroll pane and its viewport are made transparent too; otherwise they would cover
        // the background image behind the table.
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        
        labelDate = new JLabel(lng("Query Date:")+" ");
        labelDate.setBounds(20,50,100,18);
        add(labelDate);
        Fld_Date.setBounds(120,50,95,20);
        add(Fld_Date);
    }

    public void initFacets()
    {        
        D_Tar doc= (D_Tar)getDocument();
        // Binds the date field to data element DAT of segment IDE in the document, under the facet
        // name "Date".
        addFacetDate(Fld_Date,doc.ds("IDE").de("DAT"),"Date");
        
        // Builds the first table model with the page's current locale; getDocument must return a
        // D_Tar here.
        setSort(getLocale());
    }

    public void initRules()
    {
        // Disabling the table stops row selection and editing, so the page only displays data.
        table.setEnabled(false);
    }

     protected void destroy()
    {        
        // A sort task that is still queued checks isDestroyed before it touches the table or the
        // model.
        model = null;
        super.destroy();
     }

    private void setSort(Locale locale)
    {
        model = new ReferenceTableModel((D_Tar)getDocument(), "UN_ATD_TAB", locale,4);
        Runnable task = new Runnable()
        {
            public void run()
            {
               if (isDestroyed()) return;
               TableSorter tableSorter = new TableSorter(model);
               // The previous sorter's header listener is removed first; otherwise a header click
               // would reach both the old sorter and the new one.
               if (table.getModel() instanceof TableSorter) ((TableSorter) table.getModel()).removeMouseListenerFromHeaderInTable(table);
               table.setModel(tableSorter);
               // Widths and headers are applied after setModel because JTable by default rebuilds
               // its columns from a new model, which discards earlier column settings.
               initColumnSizes(table);
               tableSorter.addMouseListenerToHeaderInTable(table);
               // Column 0 holds the code, so rows start out ordered by code.
               tableSorter.sortByColumn(0);
            }
        };
        // The model swap happens inside the task given to the model's snapshot view object, not
        // here, so the table keeps its previous model until that task runs.
        model.getSnapshotViewObject().addTask(task);
    }

     /**
     * gets the event while language has been changed in controls
     * @param newLocale - new locale
     */
    public void languageChanged(Locale newLocale)
    {
       if(isDestroyed())
       {
           return;
       }
       // The date field's orientation decides the layout. For example, the label at 20..120 moves
       // to 1480..1580, and the back button at 0..30 moves to 1570..1600.
       if (Util.isLeftToRight(Fld_Date))
       {
            labelDate.setBounds(20,50,100,18);
            Fld_Date.setBounds(120,50,95,20);
            Btn_Back.setBounds(0,4,30,25);
            titleStripe.setBounds(50,4,800,24);
            sp.setBounds(10,86,820,600);
       }
       else
       {
            labelDate.setBounds(1480,50,100,18);
            Fld_Date.setBounds(1385,50,95,20);
            Btn_Back.setBounds(1570,4,30,25);
            titleStripe.setBounds(750,4,800,24);
            sp.setBounds(770,86,820,600);
       }
       // The queued task re-runs initColumnSizes, which also re-localizes the header texts.
       setSort(newLocale);
    }

    private void initColumnSizes(JTable table)
    {
        TableColumn column = null;

        // Preferred widths in column order; a zero entry would leave that column at its default
        // width.
        int[] columnWidth=new int[]{150,400,100,100};

        String[] columnNames = new String[]
            {lng("Attached Doc. Code"), lng("Attached Doc. Description"),
                lng("Valid From"), lng("Valid To")};
        // The loop touches four columns, so the model must expose at least four, or getColumn
        // throws.
        for (int i = 0; i < columnNames.length; i++)
        {
            column = table.getColumnModel().getColumn(i);
            if(columnWidth[i]!=0)
            {
                column.setPreferredWidth(columnWidth[i]);
            }
            column.setHeaderValue(columnNames[i]);
            // Each column gets its own renderer instance, so the icon panel inside it is not
            // shared between columns.
            column.setHeaderRenderer(createDefaultHeaderRenderer());
        }
    }


   /** creates the header renderer which shows the sort direction icon on the sorted column
     *
     * @return TableCellRenderer
     */
    protected TableCellRenderer createDefaultHeaderRenderer()
    {
        DefaultTableCellRenderer label = new DefaultTableCellRenderer()
        {
            ImageIcon imageDown = IconResourcer.getIcon("img/down.gif");
            ImageIcon imageUp = IconResourcer.getIcon("img/up.gif");

            JPanel panel = new JPanel(new BorderLayout(0, 0));
            JLabel imageLabel = new JLabel();

            {
                // The icon label sits at the leading edge of the panel, before the header text.
                panel.add(imageLabel,BorderLayout.BEFORE_LINE_BEGINS);
                imageLabel.setText(" ");
                panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            }

            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column)
            {
                setText(value == null ? "" : value.toString());
                // The cast holds because this renderer is installed only by initColumnSizes, after
                // the table model has been set to a TableSorter.
                TableSorter sorter = (TableSorter) table.getModel();
                int sortColumn = sorter.getSortColumns();
                boolean sortAscending = sorter.isAscending();
                // The view column is converted to a model index before the comparison, so the icon
                // stays on the sorted column even after columns are dragged.
                if (table != null && sortColumn == table.convertColumnIndexToModel(column))
                {
                    // Ascending order shows the down arrow, and descending order shows the up
                    // arrow.
                    Icon image = sortAscending ? imageDown : imageUp;
                    imageLabel.setIcon(image);
                    setBorder(null);
                    imageLabel.setBorder(null);
                    // Adding this label to the panel's centre replaces whatever was there before,
                    // and the panel's border stands in for the label's cleared border.
                    panel.add(this,BorderLayout.CENTER);
                    return panel;
                }
                else
                {
                    // Unsorted columns return the plain label and restore the standard header
                    // border, which the sorted branch may have cleared on an earlier call.
                    setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                    return this;
                }
            }
        };
        label.setHorizontalAlignment(JLabel.CENTER);
        return label;
    }

     TableCellRenderer cell = new DefaultTableCellRenderer()
    {
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean selected, boolean hasFocus, int row, int column)
        {
            Component c = super.getTableCellRendererComponent(
                table, value, selected, hasFocus, row, column);

            // Cell orientation follows the date field, so cells flip with the rest of the page for
            // right-to-left languages.
            c.setComponentOrientation(Fld_Date.getComponentOrientation());

            // Date values are reformatted through the DateFormatProxy instead of the default
            // toString text; other values keep the default rendering.
            if (value instanceof Date)
            {
                JLabel label = (JLabel) c;
                String dateStr = dateFormatProxy.format((Date) value);
                label.setText(dateStr);
            }
            return c;
        }
    };    
    
       //selects the tariff form
    private void Back()
    {
        VisualDocument vd = getVisualDocument();
        // The form is looked up by its localized name, so this message must match the name under
        // which that form is registered.
        VisualForm vf = vd.getForm(lng("Customs Tariff"));
        vd.setSelectedForm(vf);
    } 

     protected boolean isBackgroundPaneUsed()
    {
        return true;
    }

    /**
     * All texts and icon paths on the page resolve through the "un.asytar" message bundle.
     */
    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asytar", property);
    }   
 }
