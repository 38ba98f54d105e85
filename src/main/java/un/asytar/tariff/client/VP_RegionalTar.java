package un.asytar.tariff.client;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;

import so.kernel.client.KVisualPage;
import so.swing.IconResourcer;

import un.adtcommons.client.visual.AWVisualTemplate;
import un.asytar.tariff.C_Tar;

/**
 * Placeholder visual page for the regional tariff.
 * It merely displays an "under construction" title.
 */
public class VP_RegionalTar extends KVisualPage implements C_Tar {

	/**
	 * Swing components are Serializable; this fixes the serialized form's version.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Default constructor. It initializes the visual page.
	 */
	public VP_RegionalTar() {
		super();
		// The style defaults must be set before initVisualControlsI18n builds the controls.
		initVisualPage();
		initVisualControlsI18n();
	}


	/* The arguments are ignored; the page is initialized as by the default constructor. */
	public VP_RegionalTar(String Title, String onglet, String field) {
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
		setDefaultJLabelFont(new Font("Arial", Font.BOLD, 11));
		setDefaultJLabelBorder(AWVisualTemplate.borders.get(0));

		// default KTitleStripe
		setDefaultKTitleStripeColor(Color.white, new Color(1, 4, 131, 255),true );
		setDefaultKTitleStripeFont(new Font("Arial", Font.BOLD, 12));
		setDefaultKTitleStripeBorder(AWVisualTemplate.borders.get(0));
		
		setFont(new Font("Arial", Font.BOLD, 20));

		// default JTextField
		setDefaultJTextFieldColor(Color.black, Color.white, true );
		setDefaultJTextFieldFont(new Font("Arial", Font.PLAIN, 14));
		setDefaultJTextFieldBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		setDefaultFocusedJTextFieldColor(new Color(75, 98, 132), new Color(219,219, 250, 255), true);

	}

	
	

	/**
	 * <p>This method initializes visual components.</p>
	 * <p>Initialize visual components based on the declarations
	 * made in the <code>initVisualPage()</code> method.</p>
	 */
	public void initVisualControls() {
		// The title is a literal rather than a lng lookup, so it reads the same in every language.
		addTitleStripe(50, 4, 800, 24, "UNDER CONSTRUCTION");
	}


	/**
	 * Nothing on this page is bound to document data.
	 */
	public void initFacets() {}
	
	
	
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

}
