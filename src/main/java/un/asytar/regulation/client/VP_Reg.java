/*
 * Lays out the regulation page: two localized labels, and two text fields bound to the title and
 * codes of the regulation's IDE data set. The constructor builds the controls through
 * initVisualControlsI18n, and initFacets then ties each field to its data element.
 */
package un.asytar.regulation.client;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.regulation.C_Reg;

/**
 * Page of a regulation: its title and its codes, space separated.
 */
public class VP_Reg extends AWVisualTemplate implements C_Reg
{
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields come from the template's field pool and are transient, so they are not
	 * serialized with the page.
	 */
	private transient ElfField Fld_Tit = elfFieldPool.getElfField();
	private transient ElfField Fld_Key = elfFieldPool.getElfField();

	public VP_Reg()
	{
		super("asytar",620,110);
		setMixedMode(true);
		initVisualControlsI18n();
	}

	public void initVisualControls()
	{
		addTitleStripeAndFlag(0, 0, 620, 24, lng("Regulation"));

		add( 20,40,100,20,lng("Title:"));
		add( 20,70,100,20,lng("Codes:"));

		// The fields start at x 120, just right of the 100-wide labels placed at x 20.
		add(120,40,480,20,Fld_Tit,lng("Title"));
		add(120,70,480,20,Fld_Key,lng("Codes"));
	}

	public void initFacets()
	{
		addFacetText(Fld_Tit,ds("IDE").de("TIT"),"X200");
		addFacetText(Fld_Key,ds("IDE").de("KEY"),"X200");
	}

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar",property);
	}
}
