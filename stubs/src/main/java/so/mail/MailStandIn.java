/* Stand-in for the mail service: instead of sending, it writes each message, with its HTML body,
 * as a file to the folder named by the system property asytar.mail.dir (default
 * java.io.tmpdir/asytar-mail). */
package so.mail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class MailStandIn {
  /** Writes the message as a file in the mail folder and returns it. */
  public static File send(String subject, String html) throws IOException {
    File dir = new File(System.getProperty("asytar.mail.dir",
        new File(System.getProperty("java.io.tmpdir"), "asytar-mail").getPath()));
    Files.createDirectories(dir.toPath());
    File f = File.createTempFile("mail", ".eml", dir);
    String text = "Subject: " + subject + "\nContent-Type: text/html; charset=UTF-8\n\n" + html;
    Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
    return f;
  }
}
