/*
 * Drives each editing, file and relaxation command the way a user would, using the menu, mouse and
 * dialog helpers inherited from Fenetre, then checks the counters, help text, graph and dialogs
 * that result. Each test starts from the empty window opened by Fenetre.ouvrir. Commands that may
 * open a modal dialog are started with plusTard, the dialog is awaited with affiche and answered
 * with repondre, so the test thread never blocks.
 */
package quaviFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Un test par travail que propose la fenêtre, mené comme l'utilisateur le mène
public class TravauxTest extends Fenetre {

	/**
	 * JUnit creates this folder before each test and deletes it afterwards, so the files made by
	 * ecrire and enregistrer never outlive a test.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	File ecrire(String contenu) throws Exception {
		File f = dossier.newFile();
		Files.writeString(f.toPath(), contenu);
		return f;
	}

	/**
	 * plusTard returns only after the queued approval has run on the Swing thread, so the saved
	 * text is read after the chooser has been approved.
	 */
	String enregistrer() throws Exception {
		File f = dossier.newFile();
		fichier("Enregistrer dans un fichier...", f);
		return Files.readString(f.toPath());
	}

	@Test
	public void creerSommet() throws Exception {
		cliquer(100, 100, 200, 150);
		assertEquals("2 sommets et 0 arêtes, modifié", barre(0));
		Sommet s = graphe().getSommet(1);
		assertEquals(1, s.indice);
		assertEquals(200, s.x, 0);
		assertEquals(150, s.y, 0);
		// |dx|+|dy| = 5+4 = 9 from the vertex at (200, 150), so this click lands on it and adds no
		// third vertex.
		cliquer(205, 154);
		assertEquals(2, graphe().nombreSommets());
	}

	@Test
	public void creerArete() throws Exception {
		choisir("Créer une arete");
		assertEquals("CREATION ARETE : Désigner une extremité avec la souris", aide());
		// In edge mode a click on empty space creates the vertex it designates, so two clicks give
		// 2 vertices and 1 edge.
		cliquer(100, 100);
		assertEquals("CREATION ARETE : Désigner l'autre extremité", aide());
		cliquer(300, 100);
		assertEquals("2 sommets et 1 arêtes, modifié", barre(0));
		// Designating the same pair again in reverse order adds no second edge and resets the
		// prompt.
		cliquer(300, 100, 100, 100);
		assertEquals("2 sommets et 1 arêtes, modifié", barre(0));
		assertEquals("CREATION ARETE : Désigner une extremité avec la souris", aide());
	}

	@Test
	public void deplacerSommet() throws Exception {
		cliquer(100, 100);
		// Saving first clears the modified flag, so the final counter text proves that the move
		// set it again.
		enregistrer();
		choisir("Déplacer un somet");
		// At |dx|+|dy| = 7 this press grabs vertex 0; the drags carry the button mask added by
		// souris, and the vertex ends at the release point.
		souris(MouseEvent.MOUSE_PRESSED, 103, 104);
		assertEquals("DEPLACEMENT SOMMET : Déposer le sommet à l'emplacement souhaité", aide());
		souris(MouseEvent.MOUSE_DRAGGED, 150, 160);
		souris(MouseEvent.MOUSE_DRAGGED, 250, 200);
		souris(MouseEvent.MOUSE_RELEASED, 250, 200);
		Sommet s = graphe().getSommet(0);
		assertEquals(250, s.x, 0);
		assertEquals(200, s.y, 0);
		assertEquals("1 sommets et 0 arêtes, modifié", barre(0));
		assertEquals("DEPLACEMENT SOMMET : Attraper un sommet avec la souris", aide());
	}

	@Test
	public void supprimerArete() throws Exception {
		choisir("Créer une arete");
		cliquer(100, 100, 300, 100, 300, 100, 300, 300);
		choisir("Supprimer une arête");
		// (500, 400) hits no vertex, so the first end stays chosen and the prompt still asks for
		// the other one.
		cliquer(100, 100, 500, 400);
		assertEquals("CREATION ARETE : Désigner l'autre extremité", aide());
		cliquer(300, 100);
		assertEquals("3 sommets et 1 arêtes, modifié", barre(0));
		cliquer(300, 300, 300, 100);
		assertEquals("3 sommets et 0 arêtes, modifié", barre(0));
		// With no edge left, edge deletion is disabled and the mode falls back to vertex creation.
		assertFalse(item("Supprimer une arête").isEnabled());
		assertTrue(item("Créer un sommet").isSelected());
		assertEquals("CREATION SOMMET : Cliquer sur un point pour y créer un sommet", aide());
	}

	@Test
	public void supprimerSommet() throws Exception {
		choisir("Créer une arete");
		// Vertices 0 (100,100), 1 (300,100), 2 (200,300) and 3 (400,400), with edges 0-1, 1-2, 2-0
		// and 2-3.
		cliquer(100, 100, 300, 100, 300, 100, 200, 300, 200, 300, 100, 100, 200, 300, 400, 400);
		assertEquals("4 sommets et 4 arêtes, modifié", barre(0));
		choisir("Supprimer un sommet");
		// The empty click deletes nothing; removing vertex 2 takes its three edges, leaving 0-1,
		// and former vertex 3 is renumbered 2, as the x = 400 check shows.
		cliquer(500, 100, 200, 300);
		assertEquals("3 sommets et 1 arêtes, modifié", barre(0));
		for(int i = 0; i < 3; i++)
			assertEquals(i, graphe().getSommet(i).indice);
		assertEquals(400, graphe().getSommet(2).x, 0);
		assertTrue(graphe().getSommet(0).estVoisinDe(graphe().getSommet(1)));

		cliquer(100, 100, 300, 100, 400, 400);
		assertEquals("0 sommets et 0 arêtes, modifié", barre(0));
		assertFalse(item("Supprimer un sommet").isEnabled());
		assertFalse(item("Déplacer un somet").isEnabled());
		assertTrue(item("Créer un sommet").isSelected());
		assertEquals("CREATION SOMMET : Cliquer sur un point pour y créer un sommet", aide());
	}

	@Test
	public void recentrer() throws Exception {
		cliquer(20, 30, 220, 130);
		choisir("Recentrer");
		Sommet a = graphe().getSommet(0), b = graphe().getSommet(1);
		// Recentring only translates: the 200-pixel spacing survives, and the midpoint moves from
		// (120, 80) to the panel centre within one pixel.
		assertEquals(200, b.x - a.x, 0);
		assertEquals(appli.getWidth()/2.0, (a.x + b.x)/2, 1);
		assertEquals(appli.getHeight()/2.0, (a.y + b.y)/2, 1);
	}

	@Test
	public void nouveauGraphe() throws Exception {
		cliquer(100, 100);
		choisir("Nouveau graphe");
		assertEquals("0 sommets et 0 arêtes", barre(0));
		assertEquals(0, graphe().nombreSommets());
	}

	@Test
	public void enregistrerEnCsv() throws Exception {
		assertFalse(item("Enregistrer dans un fichier...").isEnabled());
		choisir("Créer une arete");
		cliquer(100, 100, 300, 150);
		// The first line holds the vertex count; each vertex line gives its index, three more
		// fields, the clicked coordinates, the neighbour count and the neighbour indices, e.g.
		// vertex 0 at (100, 100) with one neighbour, 1.
		assertEquals("2\n0,0,0,255,100,100,1,1\n1,0,0,255,300,150,1,0\n", enregistrer());
		assertEquals("2 sommets et 1 arêtes", barre(0));
		cliquer(100, 100, 200, 300);
		assertEquals("3 sommets et 2 arêtes, modifié", barre(0));

		// Writes to /dev/full fail, so this save must end in the error dialog and keep the
		// modified flag.
		fichier("Enregistrer dans un fichier...", new File("/dev/full"));  // Disque plein
		JOptionPane dialogue = affiche(JOptionPane.class);
		assertEquals("Erreur en écrivant le fichier /dev/full", dialogue.getMessage());
		repondre(dialogue, JOptionPane.OK_OPTION);
		assertEquals("3 sommets et 2 arêtes, modifié", barre(0));
	}

	@Test
	public void chargerRemplaceLeGrapheAffiche() throws Exception {
		choisir("Créer une arete");
		// Builds the square 0-1-2-3 plus edge 1-4, so the loaded triangle must replace it rather
		// than extend it.
		cliquer(100, 100, 300, 100, 300, 100, 300, 300, 300, 300, 100, 300, 100, 300, 100, 100, 300, 100, 500, 100);
		assertEquals("5 sommets et 5 arêtes, modifié", barre(0));
		fichier("Charger depuis un fichier...", ecrire("3\n0,255,0,0,100,100,2,1,2\n1,255,0,0,300,100,2,0,2\n2,255,0,0,200,300,2,0,1\n"));
		// Each vertex lists its two neighbours, 6 entries in all, yet the count shows 3 edges, so
		// an edge listed at both ends is counted once.
		assertEquals("3 sommets et 3 arêtes", barre(0));
		for(Sommet s : graphe().sommets())
			assertEquals(2, s.nombreVoisins());

		// Indices quelconques renumérotés, positions manquantes : sommets sur un cercle
		fichier("Charger depuis un fichier...", ecrire("2\n10,255,0,0,-1,-1,1,20\n20,0,255,0,50,50,1,10\n"));
		assertEquals("2 sommets et 1 arêtes", barre(0));
		// The expected radius is 45% of the smaller panel side; for a 600 by 500 panel it would be
		// 225 pixels.
		double r = Math.min(appli.getWidth(), appli.getHeight())*0.45;
		for(int i = 0; i < 2; i++) {
			Sommet s = graphe().getSommet(i);
			assertEquals(i, s.indice);
			assertEquals(r, Math.hypot(s.x - appli.getWidth()/2, s.y - appli.getHeight()/2), 2);
		}
	}

	@Test
	public void chargerSignaleLesErreurs() throws Exception {
		cliquer(100, 100);
		fichier("Charger depuis un fichier...", null);
		assertEquals("1 sommets et 0 arêtes, modifié", barre(0));

		// The non-numeric x coordinate makes the load report a syntax error that quotes the line.
		fichier("Charger depuis un fichier...", ecrire("1\n0,0,0,255,x,10,0\n"));
		JOptionPane dialogue = affiche(JOptionPane.class);
		assertTrue(dialogue.getMessage().toString().startsWith("Erreur de syntaxe 0,0,0,255,x,10,0"));
		repondre(dialogue, JOptionPane.OK_OPTION);

		fichier("Charger depuis un fichier...", new File(dossier.getRoot(), "absent.csv"));
		dialogue = affiche(JOptionPane.class);
		assertTrue(dialogue.getMessage().toString().startsWith("Erreur en lisant le fichier"));
		repondre(dialogue, JOptionPane.OK_OPTION);
	}

	@Test
	public void parametres() throws Exception {
		Optimiseur relax = (Optimiseur) champ(appli, "relax");
		choisir("Paramètres...");
		DialogueParametres dialogue = affiche(DialogueParametres.class);
		List<JTextField> champs = tous(dialogue, JTextField.class);
		String valeurs = "";
		for(JTextField champ : champs)
			valeurs += champ.getText() + " ";
		assertEquals("300.0 1.0 0.05 50 ", valeurs);
		taper(champs.get(0), "200");
		taper(champs.get(1), "deux");
		// The first button accepts; with "deux" unparsable it shows a "Syntax error" dialog and
		// keeps the parameter dialog open.
		plusTard(tous(dialogue, JButton.class).get(0)::doClick);
		JOptionPane erreur = affiche(JOptionPane.class);
		assertEquals("Syntax error", titre(erreur));
		repondre(erreur, JOptionPane.OK_OPTION);
		assertTrue(dialogue.isShowing());
		taper(champs.get(1), "2");
		plusTard(tous(dialogue, JButton.class).get(0)::doClick);
		assertFalse(dialogue.isShowing());
		assertEquals(200, relax.L0, 0);
		assertEquals(2, relax.K, 0);

		choisir("Paramètres...");
		DialogueParametres annule = affiche(DialogueParametres.class);
		taper(tous(annule, JTextField.class).get(0), "10");
		// The second button cancels, so the typed 10 is discarded and L0 keeps 200.
		plusTard(tous(annule, JButton.class).get(1)::doClick);
		assertFalse(annule.isShowing());
		assertEquals(200, relax.L0, 0);
	}

	static void taper(JTextField champ, String texte) throws Exception {
		surEdt(() -> {
			champ.setText(texte);
			return null;
		});
	}

	@Test
	public void relaxer() throws Exception {
		choisir("Créer une arete");
		cliquer(100, 100, 200, 120, 200, 120, 260, 300);
		plusTard(bouton()::doClick);
		assertEquals("Stopper", bouton().getText());
		attendre(() -> bouton().getText().equals("Relaxer"));
		Graphe g = graphe();
		// 150 + 150 = 300, so the relaxed path is straight and the two-hop pair ends twice as far
		// apart as each neighbour pair.
		assertEquals(150, distance(g.getSommet(0), g.getSommet(1)), 1);
		assertEquals(150, distance(g.getSommet(1), g.getSommet(2)), 1);
		assertEquals(300, distance(g.getSommet(0), g.getSommet(2)), 1);
	}

	@Test
	public void relaxerDiagnostics() throws Exception {
		// One vertex gets the too-small message, then an unconnected second vertex gets the
		// not-connected one; the button returns to Relaxer after each.
		cliquer(100, 100);
		plusTard(bouton()::doClick);
		JOptionPane dialogue = affiche(JOptionPane.class);
		assertEquals("Un peu succinct, ton graphe!", dialogue.getMessage());
		repondre(dialogue, JOptionPane.OK_OPTION);
		attendre(() -> bouton().getText().equals("Relaxer"));

		cliquer(300, 100);
		plusTard(bouton()::doClick);
		dialogue = affiche(JOptionPane.class);
		assertEquals("Ce graphe n'est pas connexe", dialogue.getMessage());
		repondre(dialogue, JOptionPane.OK_OPTION);
		attendre(() -> bouton().getText().equals("Relaxer"));
	}

	@Test
	public void stopperArreteLaRelaxation() throws Exception {
		choisir("Créer une arete");
		// Seven vertices 10 pixels apart in x along a zigzag path of six edges, so relaxation
		// needs many steps.
		cliquer(100, 100, 110, 120, 110, 120, 120, 100, 120, 100, 130, 120, 130, 120, 140, 100, 140, 100, 150, 120, 150, 120, 160, 100);
		plusTard(bouton()::doClick);
		attendre(() -> barre(1).startsWith("delta max"));
		plusTard(bouton()::doClick);
		assertEquals("Relaxer", bouton().getText());
		// Le thread de relaxation s'arrête à l'étape suivante, bien avant d'avoir convergé
		Thread.sleep(500);
		assertEquals("", barre(1));
	}

	@Test
	public void quitterDemandeConfirmation() throws Exception {
		cliquer(100, 100);
		choisir("Quitter");
		JOptionPane dialogue = affiche(JOptionPane.class);
		assertEquals("Confirmation", titre(dialogue));
		repondre(dialogue, JOptionPane.NO_OPTION);
		assertTrue(cadre.isShowing());

		// Closing the window triggers the same confirmation; plusTard is needed because the
		// dispatch opens a modal dialog.
		plusTard(() -> cadre.dispatchEvent(new WindowEvent(cadre, WindowEvent.WINDOW_CLOSING)));
		repondre(affiche(JOptionPane.class), JOptionPane.NO_OPTION);
		assertTrue(cadre.isShowing());
	}
}
