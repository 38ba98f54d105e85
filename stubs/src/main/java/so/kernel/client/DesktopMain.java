/* Stand-in for the host's desktop (the start of the program): a window with the operations menu
 * (operations.txt), a Language menu, and the open operations as inner windows, saved on exit and
 * reopened at the next start. */
package so.kernel.client;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import so.i18n.IntlObj;
import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.persistence.DesktopInputStream;
import so.kernel.core.persistence.DesktopOutputStream;
import so.swing.KOptionPane;

public class DesktopMain extends JPanel {
  /** The languages offered; Arabic is written right to left. */
  public static final Locale[] LANGUAGES = {Locale.ENGLISH, Locale.FRENCH, new Locale("ar")};
  private static DesktopMain instance;
  /** Headless, the finder picks this row of the stored documents. */
  public static int finderAnswer = 0;

  private final Map<String, String[]> operations = new LinkedHashMap<>();
  private final JDesktopPane desktop = new JDesktopPane();
  private final List<DocumentWindow> windows = new ArrayList<>();
  private final JMenuBar menuBar = new JMenuBar();

  public static synchronized DesktopMain sharedInstance() {
    if (instance == null) instance = new DesktopMain();
    return instance;
  }

  private DesktopMain() {
    super(new BorderLayout());
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        DesktopMain.class.getResourceAsStream("/operations.txt"), StandardCharsets.UTF_8))) {
      for (String line; (line = in.readLine()) != null;)
        if (!line.isBlank() && !line.startsWith("#")) {
          String[] p = line.split("\\|");
          operations.put(p[0], p);
        }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    JMenu ops = new JMenu("Operations");
    for (String label : operations.keySet()) {
      JMenuItem item = new JMenuItem(label);
      item.addActionListener(e -> open(label));
      ops.add(item);
    }
    menuBar.add(ops);
    JMenu lang = new JMenu("Language");
    for (Locale l : LANGUAGES) {
      JMenuItem item = new JMenuItem(l.getDisplayLanguage(l));
      item.addActionListener(e -> setLanguage(l));
      lang.add(item);
    }
    menuBar.add(lang);
    add(desktop, BorderLayout.CENTER);
  }

  public List<DocumentWindow> getWindows() {
    return new ArrayList<>(windows);
  }

  /** Opens the operation under its menu label. */
  public DocumentWindow open(String label) {
    String[] p = operations.get(label);
    if (p == null) throw new IllegalArgumentException("No operation " + label);
    try {
      DocumentWindow w = new DocumentWindow(p[0], p[1], Integer.parseInt(p[2]), p[3], p[4], p[5]);
      windows.add(w);
      desktop.add(w);
      w.setVisible(true);
      w.addInternalFrameListener(new javax.swing.event.InternalFrameAdapter() {
        public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
          windows.remove(w);
        }
      });
      return w;
    } catch (Exception e) {
      throw new IllegalStateException("Cannot open " + label, e);
    }
  }

  /** Switches the desktop and every open page to the language. */
  public void setLanguage(Locale l) {
    IntlObj.setLocale(l);
    ComponentOrientation o = ComponentOrientation.getOrientation(l);
    for (DocumentWindow w : windows)
      for (KVisualPage page : w.getPages()) {
        page.setLocale(l);
        page.applyComponentOrientation(o);
        page.languageChanged(l);
      }
  }

  /** Lets the user pick one of the stored documents; null when none is picked. */
  DataSet chooseInFinder(List<DataSet> stored) {
    if (stored.isEmpty()) {
      KOptionPane.showMessageDialog(this, "No stored document", "Finder", JOptionPane.INFORMATION_MESSAGE);
      return null;
    }
    if (GraphicsEnvironment.isHeadless()) return finderAnswer < stored.size() ? stored.get(finderAnswer) : null;
    String[] names = new String[stored.size()];
    for (int i = 0; i < names.length; i++) names[i] = (i + 1) + ". " + describe(stored.get(i));
    Object pick = JOptionPane.showInputDialog(this, "Stored documents", "Finder", JOptionPane.QUESTION_MESSAGE,
        null, names, names[0]);
    for (int i = 0; i < names.length; i++) if (names[i].equals(pick)) return stored.get(i);
    return null;
  }

  private static String describe(DataSet ds) {
    List<String> parts = new ArrayList<>();
    for (DataField f : ds.fields()) if (f.getContent() != null && parts.size() < 3) parts.add(f.getString(""));
    return String.join(" - ", parts);
  }

  /** Writes the open windows and their pages' state. */
  public void saveDesktop(File file) throws IOException {
    try (DesktopOutputStream out = new DesktopOutputStream(new FileOutputStream(file))) {
      out.writeInt(windows.size());
      for (DocumentWindow w : windows) {
        out.writeObject(w.getLabel());
        for (KVisualPage page : w.getPages()) page.saveDesktop(out);
      }
    }
  }

  /** Reopens the windows saved by saveDesktop. */
  public void loadDesktop(File file) throws IOException, ClassNotFoundException {
    try (DesktopInputStream in = new DesktopInputStream(new FileInputStream(file))) {
      for (int n = in.readInt(); n > 0; n--) {
        DocumentWindow w = open((String) in.readObject());
        for (KVisualPage page : w.getPages()) page.loadDesktop(in);
      }
    }
  }

  static File desktopFile() {
    return new File(System.getProperty("asytar.desktop", System.getProperty("user.home") + "/.asytar-desktop"));
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(() -> {
      DesktopMain d = sharedInstance();
      JFrame frame = new JFrame("Customs Tariff");
      frame.setJMenuBar(d.menuBar);
      frame.setContentPane(d);
      frame.setSize(1280, 800);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.addWindowListener(new WindowAdapter() {
        public void windowClosed(WindowEvent e) {
          try {
            d.saveDesktop(desktopFile());
          } catch (IOException ex) {
            ex.printStackTrace();
          }
          System.exit(0);
        }
      });
      File saved = desktopFile();
      if (saved.exists()) {
        try {
          d.loadDesktop(saved);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      if (args.length > 0) d.open(String.join(" ", args));
      frame.setVisible(true);
    });
  }
}
