package quaviFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Un test par travail que propose la fenêtre, mené comme l'utilisateur le mène
public class TravauxTest extends Fenetre {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	File ecrire(String contenu) throws Exception {
		File f = dossier.newFile();
		Files.writeString(f.toPath(), contenu);
		return f;
	}

	@Test
	public void chargerRemplaceLeGrapheAffiche() throws Exception {
		choisir("Créer une arete");
		cliquer(100, 100, 300, 100, 300, 100, 300, 300, 300, 300, 100, 300, 100, 300, 100, 100, 300, 100, 500, 100);
		assertEquals("5 sommets et 5 arêtes, modifié", barre(0));
		fichier("Charger depuis un fichier...", ecrire("3\n0,255,0,0,100,100,2,1,2\n1,255,0,0,300,100,2,0,2\n2,255,0,0,200,300,2,0,1\n"));
		assertEquals("3 sommets et 3 arêtes", barre(0));
		for(Sommet s : graphe().sommets())
			assertEquals(2, s.nombreVoisins());

		// Indices quelconques renumérotés, positions manquantes : sommets sur un cercle
		fichier("Charger depuis un fichier...", ecrire("2\n10,255,0,0,-1,-1,1,20\n20,0,255,0,50,50,1,10\n"));
		assertEquals("2 sommets et 1 arêtes", barre(0));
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

		fichier("Charger depuis un fichier...", ecrire("1\n0,0,0,255,x,10,0\n"));
		JOptionPane dialogue = message();
		assertTrue(dialogue.getMessage().toString().startsWith("Erreur de syntaxe 0,0,0,255,x,10,0"));
		repondre(dialogue, JOptionPane.OK_OPTION);

		fichier("Charger depuis un fichier...", new File(dossier.getRoot(), "absent.csv"));
		dialogue = message();
		assertTrue(dialogue.getMessage().toString().startsWith("Erreur en lisant le fichier"));
		repondre(dialogue, JOptionPane.OK_OPTION);
	}
}
