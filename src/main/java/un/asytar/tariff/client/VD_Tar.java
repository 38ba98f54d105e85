/*
 * Builds the tariff window's forms in a fixed order, each through the form helper, which localizes
 * the title, adds the pages and registers the form. The management and tariff details forms start
 * hidden.
 */
package un.asytar.tariff.client;

import so.i18n.IntlObj;
import so.kernel.client.KVisualDocument;
import so.kernel.client.KVisualPage;
import so.kernel.client.VisualForm;
import so.kernel.client.Zoomable;

import un.asytar.tariff.C_Tar;

/**
 * Visual document of the customs tariff: the query form first, then the management, the notes,
 * the references, the tax pages, the decisions and regulations, and print.
 */
public class VD_Tar extends KVisualDocument implements C_Tar, Zoomable {

  public VD_Tar() {
    super();
    setTitle(lng("Customs Tariff"));
  }

  public void initializeForms() {
    form("Customs Tariff", new VP_TarQuery());
    // The title must not change: VP_TarQuery.manage finds this form by the same localized title
    // and takes its first page as VP_Management.
    form("Customs Spliting", new VP_Management()).setFormVisible(false);
    form("Tariff Details", new VP_TarDetails()).setFormVisible(false);
    // The extra names given to the subheading and national pages match fields of the NOT data set
    // in D_Tar, such as CSE and DSE for SEC2.
    form("Notes",
        new VP_Note("Section Notes", "Section Notes", "SEC"),
        new VP_NoteNationale("Section Subheading Notes", "Section Subheading", "SEC2", "CSE", "DSE"),
        new VP_Note("Chapter Notes", "Chapter Notes", "CHP"),
        new VP_NoteNationale("Chapter Subheading Notes", "Chapter Subheading", "CHP2", "CCH", "DCH"),
        new VP_NoteNationale("National Notes", "National Notes", "OTH", "COT", "DOT"));
    form("References", new VP_RefAttchedDoc(), new VP_RefCountry(), new VP_RefCurrency(),
        new VP_RefPref(), new VP_RefQuota(), new VP_RefRate(), new VP_RefTypDec(), new VP_RefUOM());
    form("Tariff Expert", new VP_SimTax());
    form("Tariff Rates", new VP_TarTax());
    form("Decisions", new VP_Decisions());
    form("Documents Reference", new VP_DetailDecision());
    form("Regulations", new VP_Regulations());
    form("Detailed Regulation", new VP_DetailRegulation());
    form("Print", new VP_Print());
    form("Regional Tariff", new VP_RegionalTar());
    setSize(getPreferredSize());
  }

  /**
   * Returns the form so the caller can change it further, as with hiding it.
   */
  private VisualForm form(String title, KVisualPage... pages) {
    VisualForm vf = new VisualForm(lng(title));
    for (KVisualPage page : pages) vf.addPage(page);
    addForm(vf);
    return vf;
  }

  private static String lng(String property) {
    return IntlObj.createMessage("un.asytar", property);
  }
}
