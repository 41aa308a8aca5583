/*
 * Checks the window as Fenetre.ouvrir leaves it: its title, its centred 700 by 600 bounds, the
 * menu names, the relax button label, the empty counters and the vertex-creation help text.
 */
package quaviFen;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import org.junit.Test;

public class DemarrageTest extends Fenetre {

	@Test
	public void ouvreLaFenetreEnCreationDeSommet() throws Exception {
		assertEquals("Graphe à énergie minimale", cadre.getTitle());
		Dimension ecran = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen the frame must sit at (610, 240).
		assertEquals(new Rectangle((ecran.width - 700)/2, (ecran.height - 600)/2, 700, 600), cadre.getBounds());
		assertEquals("Fichier", cadre.getJMenuBar().getMenu(0).getText());
		assertEquals("Edition", cadre.getJMenuBar().getMenu(1).getText());
		assertEquals("Relaxer", bouton().getText());
		assertEquals("0 sommets et 0 arêtes", barre(0));
		assertEquals("CREATION SOMMET : Cliquer sur un point pour y créer un sommet", aide());
	}
}
