/*
 * Builds the form for replacing HS codes: a reference and a valid-from date at the top, then num
 * rows. Each row pairs an old code and description with a new code, description, modified lists
 * and selectivity lists. The constructor takes one pooled field per column per row before
 * initVisualControlsI18n is called. initFacets binds row n to CUR entry n+1, and initRules
 * attaches a rule to each row's COD. A language change clears all facets and reinitialises the
 * page.
 */
package un.asytar.replaceHS.client;

import java.awt.Color;
import java.util.Locale;

import so.i18n.IntlObj;
import so.kernel.client.elf.ElfField;
import so.kernel.core.KNumberedSubDataSet;
import so.kernel.core.KernelEventConstants;
import so.kernel.core.rules.KR_DataMandatory;
import so.swing.KButton;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.replaceHS.C_RplHs;
import un.asytar.replaceHS.DS_HS;
import un.asytar.replaceHS.D_RplHs;
import un.asytar.replaceHS.client.rules.R_OpenTar;

public class VP_RplHs extends AWVisualTemplate implements C_RplHs
{
	private static final long serialVersionUID = 1L;

	private transient ElfField Fcx_ValidFrom_Date 	= elfFieldPool.getElfField();
	private transient ElfField Fcx_Ref 		= elfFieldPool.getElfField();

	private transient ElfField Fcx_Hs_Cod[];
	private transient ElfField Fld_Hs_Nam[];
	private transient ElfField Fld_Hs_NewCod[];
	private transient ElfField Fld_Hs_NewNam[];
    	private transient ElfField Fld_List[];
    	private transient ElfField Fld_Sel[];

	private transient KButton Btn_Update 	= null;
	
	/**
	 * num sets the length of every per-row array and the bound of every row loop; initFacets and
	 * initRules read CUR entries 1 through num.
	 */
	int num = 15;
	
	public VP_RplHs()
	{
		super("asytar",1375,450);
		setMixedMode(true);

		Fcx_Hs_Cod	= new ElfField[num];
		Fld_Hs_Nam	= new ElfField[num];
		Fld_Hs_NewCod	= new ElfField[num];
		Fld_Hs_NewNam	= new ElfField[num];
        	Fld_List	= new ElfField[num];
       		Fld_Sel		= new ElfField[num];

		// Each of the num slots gets its own pooled field, so no two rows share a field.
		for(int nIndex = 0 ; nIndex < num ; nIndex++){
			
			Fcx_Hs_Cod[nIndex] 	= elfFieldPool.getElfField(); 
			Fld_Hs_Nam[nIndex]   	= elfFieldPool.getElfField();
			Fld_Hs_NewCod[nIndex] 	= elfFieldPool.getElfField(); 
			Fld_Hs_NewNam[nIndex] 	= elfFieldPool.getElfField();
           		Fld_List[nIndex]  	= elfFieldPool.getElfField();
                	Fld_Sel[nIndex] 	= elfFieldPool.getElfField();

		}
		
		initVisualControlsI18n();
	}

	public void initVisualControls()
	{
		addTitleStripeAndFlag(0, 0, 1375, 24,lng("Codes Replace Management"));

		// x, y, w, h and thick describe a box drawn as four thin stripes; the header box spans x
		// 10 to 1360 and y 40 to 110.
		int x = 10;
		int y = 40;
		int w = 1350;
		int h = 70;
		int thick = 2;

		addTitleStripe(x, y, w, thick, "", new Color(154,170,194));
		addTitleStripe(x, y, thick, h + thick, "", new Color(154,170,194));
		addTitleStripe(x, y + h, w, thick, "", new Color(154,170,194));
		addTitleStripe(x + w, y, thick, h + thick, "", new Color(154,170,194));

		add( 20,50,130,20,lng("Document Reference:"));
		add( 20,80,130,20,lng("Valid From Date:"));

		add(150,50,120,20,Fcx_Ref,lng("Reference"));
		add(150,80,100,20,Fcx_ValidFrom_Date,lng("Valid From Date"));
		
		add( 20,130, 90,20,lng("Old HS"));
		add(120,130,400,20,lng("Old Description"));
		add(590,130, 90,20,lng("New HS"));
		add(690,130,400,20,lng("New Description"));
		add(1150,130,100,20,lng("Modified Lists"));
		add(1260,130,100,20,lng("Selectivity Lists"));

		for(int nIndex = 0 ; nIndex < num ; nIndex++) 
		{
			// Row n sits at y = 150 + 30n, so row 0 is at 150 and row 14 at 570.
			add( 20,150+(nIndex*30), 90,20,Fcx_Hs_Cod[nIndex],lng("Previous code")+" "+(nIndex+1));
			add(120,150+(nIndex*30),460,20,Fld_Hs_Nam[nIndex],lng("Previous description")+" "+(nIndex+1));
			add(590,150+(nIndex*30), 90,20,Fld_Hs_NewCod[nIndex],lng("New code")+" "+(nIndex+1));
			add(690,150+(nIndex*30),460,20,Fld_Hs_NewNam[nIndex],lng("New description")+" "+(nIndex+1));
            		add(1160,150+(nIndex*30),90,20,Fld_List[nIndex],lng("Modified Lists")+" "+(nIndex+1));
            		add(1270,150+(nIndex*30),90,20,Fld_Sel[nIndex],lng("Selectivity Lists")+" "+(nIndex+1));
			// After the loop, h keeps the last row's value, 14*30+60 = 480, which sizes the box
			// drawn around the rows.
			h = (nIndex*30)+60;
		}
		
		// The row box starts at y 120, so its bottom stripe lands at 120 + 480 = 600, just below
		// the last row at 570 with height 20.
		y = 120;

		addTitleStripe(x, y, w, thick, "", new Color(154,170,194));
		addTitleStripe(x + w, y, thick, h + thick, "", new Color(154,170,194));
		addTitleStripe(x, y + h, w, thick, "", new Color(154,170,194));
		addTitleStripe(x, y, thick, h, "", new Color(154,170,194));

	}

	public void initFacets()
	{
		addFacetText(Fcx_Ref,de("REF"),"X35");
		addFacetDate(Fcx_ValidFrom_Date,de("VDAT"),"Date");

		D_RplHs doc = (D_RplHs)getDocument();
		KNumberedSubDataSet Cur = (KNumberedSubDataSet)doc.ds("CUR");
		for(int nIndex = 0 ; nIndex < num ; nIndex++)
		{
			// Row index nIndex maps to CUR entry nIndex+1 because the numbered sub-dataset is
			// addressed from 1 here.
			DS_HS add_Cur = (DS_HS)Cur.at(nIndex+1);
			addFacetText(Fcx_Hs_Cod[nIndex],add_Cur.de("COD"),"N11");
			addFacetText(Fld_Hs_Nam[nIndex],add_Cur.de("NAM"),"X200");
			// The "New HS" column is bound to OCOD and ONAM, while the "Old HS" column uses COD
			// and NAM.
			addFacetText(Fld_Hs_NewCod[nIndex],add_Cur.de("OCOD"),"N11");
			addFacetText(Fld_Hs_NewNam[nIndex],add_Cur.de("ONAM"),"X200");
            		addFacetText(Fld_List[nIndex],add_Cur.de("LST"),"X200");
            		addFacetText(Fld_Sel[nIndex],add_Cur.de("SEL"),"X200");
		}
	}

	public void initRules()
	{
		D_RplHs doc = (D_RplHs)getDocument();

		KNumberedSubDataSet Cur = (KNumberedSubDataSet)doc.ds("CUR");
		for(int nIndex = 0 ; nIndex < num ; nIndex++){
			
			DS_HS add_Cur = (DS_HS)Cur.at(nIndex+1);
			// Every row's COD gets R_OpenTar on event 130 with its own CUR entry; only the first
			// row's COD is mandatory, so data verification requires at least that code.
			addRule(add_Cur.de("COD"),new R_OpenTar(add_Cur),130);
			
			if(nIndex == 0) 
				addRule(add_Cur.de("COD"), KR_DataMandatory.sharedInstance(), KernelEventConstants.DATA_VERIFY);
		}
	}

	public void languageChanged(Locale l)
	{
		D_RplHs doc 	= (D_RplHs)getDocument();
		VD_RplHs vd 	= (VD_RplHs)getVisualDocument();

		// Returns before super.languageChanged when the page has no document or visual document.
		if(vd == null || doc == null)
			return;

		super.languageChanged(l);

		// Clears every facet binding before reinit rebuilds the page for the new locale.
		removeAllFacets();
		reinit();
	}

	public void intermediateReinit()
	{
		// Rebuilds the page layout and then re-adds the controls with their translated labels.
		initVisualPage();
		initVisualControlsI18n();
	}	

	private static String lng(String property)
	{
		return IntlObj.createMessage("un.asytar",property);
	}
}
