/*
 * Shows a read-only, column-sortable table of rows that ReferenceTableModel reads from
 * "UN_CTY_TAB" of the page's D_Tar document, with a query date field above it and a back button.
 * Style defaults are applied in the constructor before the localized controls are built.
 * initFacets binds the date field and calls setSort, which makes a new model and queues a task on
 * its snapshot view object; the task installs a TableSorter, sets the localized headers and
 * widths, and sorts by column 0. languageChanged mirrors the layout for right-to-left locales and
 * calls setSort again with the new locale.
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

public class VP_RefCountry extends KVisualPage implements C_Tar, MultiLinguistic
{
    private transient KTitleStripe titleStripe = null;
    private transient KButton Btn_Back = null;   
    private transient JScrollPane sp;
    transient KTable table;
    
    /**
     * Built with the page so that its orientation can be read at any time: the cell renderer and
     * languageChanged both base their left-to-right choice on it.
     */
    private transient KPopupBox Fld_Date = new KPopupBox();
    
    private transient JLabel labelDate = null;
    
    //formats dates shown in the table
    private transient DateFormatProxy dateFormatProxy = new DateFormatProxy();
            
    //model which fills the table
    private transient ReferenceTableModel model = null;

    /**
     * initVisualPage runs first so that the style defaults exist before initVisualControlsI18n
     * creates the controls.
     */
    public VP_RefCountry()
    {
        super();
        initVisualPage();        
        initVisualControlsI18n();
    }

    public void initVisualPage()
    {
        // Right-to-left positions in languageChanged are computed against this 1600-pixel width,
        // as 1600 minus the left-to-right right edge.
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
        return "<html><table width=\"90\"><td align=\"left\"> "+lng("Country")+"</td></table></html>";
    }

    public void initVisualControls()
    {
        titleStripe = new KTitleStripe(new JLabel(lng("Country")));
        addTitleStripe(50,4,800,24, titleStripe);
               
        // actionPerformed is overridden on the button itself and delegates to Back.
        Btn_Back = new KButton()
        {
            public void actionPerformed(ActionEvent e)
            {
               Back();
            }
        };
        
        // Icon paths are routed through lng so that each language can supply its own button
        // images.
        Btn_Back.setPressedIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Pressed.gif")));
        Btn_Back.setRolloverIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue_Rollover.gif")));
        Btn_Back.setIcon(IconResourcer.getLngIcon(lng("img/Btn_Small_Back_Blue.gif")));
        Btn_Back.setBounds(0,4,30,25);
        add(Btn_Back);
           
       
        
        //table
        table = new KTable();       
        table.setSelectionBackground(Color.lightGray);
        // Alpha 10 on black gives only a faint shade, and together with setOpaque(false) the
        // background image stays visible.
        table.setBackground(new Color(0, 0, 0, 10));
        table.setShowGrid(false);
        table.setShowHorizontalLines(true);
        table.setShowVerticalLines(true);
        table.setRowMargin(1);

        table.setOpaque(false);
        // The cell field is initialized before the constructor body runs, so this renderer is
        // ready when the table is created.
        table.setDefaultRenderer(Object.class,cell);

        sp = new JScrollPane(table);
        add(sp);
        sp.setBounds(10,86,820,600);
        // The viewport is also made non-opaque; an opaque viewport would hide the background
        // behind the rows.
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
        // The date field is tied to element DAT of segment IDE in the document and registered as
        // the "Date" facet.
        addFacetDate(Fld_Date,doc.ds("IDE").de("DAT"),"Date");
        
        // The initial model uses the page's current locale, and the document must be a D_Tar for
        // the cast in setSort.
        setSort(getLocale());
    }

    public void initRules()
    {
        // With the table disabled, rows cannot be selected or edited; the page only displays data.
        table.setEnabled(false);
    }

     protected void destroy()
    {        
        // Any sort task still pending checks isDestroyed before using the table or the model.
        model = null;
        super.destroy();
     }

    private void setSort(Locale locale)
    {
        model = new ReferenceTableModel((D_Tar)getDocument(), "UN_CTY_TAB", locale,4);
        Runnable task = new Runnable()
        {
            public void run()
            {
               if (isDestroyed()) return;
               TableSorter tableSorter = new TableSorter(model);
               // The old sorter's header listener is detached before the swap, so a header click
               // triggers only the new sorter.
               if (table.getModel() instanceof TableSorter) ((TableSorter) table.getModel()).removeMouseListenerFromHeaderInTable(table);
               table.setModel(tableSorter);
               // This must follow setModel, because setting a new model by default recreates the
               // table's columns and drops their widths and header settings.
               initColumnSizes(table);
               tableSorter.addMouseListenerToHeaderInTable(table);
               // Sorting by column 0 orders the rows by country code at first.
               tableSorter.sortByColumn(0);
            }
        };
        // The table is not updated here; the swap waits in the task queued on the model's snapshot
        // view object, and until then the previous model stays in place.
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
       // The layout depends on the date field's orientation. In the mirrored branch, Fld_Date at
       // 120..215 moves to 1385..1480, and the title stripe at 50..850 moves to 750..1550.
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
       // initColumnSizes runs again inside the new task, which refreshes the header texts for the
       // new language.
       setSort(newLocale);
    }

    private void initColumnSizes(JTable table)
    {
        TableColumn column = null;

        // Widths follow the column order: a 100-pixel code column and a 400-pixel description
        // column; a zero entry would keep the default width.
        int[] columnWidth=new int[]{100,400,100,100};

        String[] columnNames = new String[]
            {lng("Country Code"), lng("Country Description"),
                lng("Valid From"), lng("Valid To")};
        // Four header names drive the loop, so the model needs at least four columns, or getColumn
        // throws.
        for (int i = 0; i < columnNames.length; i++)
        {
            column = table.getColumnModel().getColumn(i);
            if(columnWidth[i]!=0)
            {
                column.setPreferredWidth(columnWidth[i]);
            }
            column.setHeaderValue(columnNames[i]);
            // A fresh renderer per column keeps each one's icon panel separate.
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
                // The arrow label is placed at the leading edge of the panel, ahead of the header
                // text.
                panel.add(imageLabel,BorderLayout.BEFORE_LINE_BEGINS);
                imageLabel.setText(" ");
                panel.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
            }

            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus,
                                                           int row, int column)
            {
                setText(value == null ? "" : value.toString());
                // This cast is valid because the renderer is installed only after setModel has
                // given the table a TableSorter.
                TableSorter sorter = (TableSorter) table.getModel();
                int sortColumn = sorter.getSortColumns();
                boolean sortAscending = sorter.isAscending();
                // Comparing against the model index keeps the arrow on the sorted column even when
                // the columns have been reordered.
                if (table != null && sortColumn == table.convertColumnIndexToModel(column))
                {
                    // Down arrow for ascending order, up arrow for descending order.
                    Icon image = sortAscending ? imageDown : imageUp;
                    imageLabel.setIcon(image);
                    setBorder(null);
                    imageLabel.setBorder(null);
                    // Putting this label in the panel's centre replaces the previous centre
                    // component, and the panel's border stands in for the label's cleared border.
                    panel.add(this,BorderLayout.CENTER);
                    return panel;
                }
                else
                {
                    // Other columns render without the panel, with the header border set back
                    // after the sorted branch may have nulled it.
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

            // Cells take the date field's orientation so their text aligns with a right-to-left
            // layout when one is active.
            c.setComponentOrientation(Fld_Date.getComponentOrientation());

            // Dates use the DateFormatProxy format in place of their default toString text; all
            // other values render as usual.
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
        // The target form is found by its localized name, so this message must equal the name the
        // tariff form is registered under.
        VisualForm vf = vd.getForm(lng("Customs Tariff"));
        vd.setSelectedForm(vf);
    } 

     protected boolean isBackgroundPaneUsed()
    {
        return true;
    }

    private static String lng(String property)
    {
        return IntlObj.createMessage("un.asytar", property);
    }   
 }
