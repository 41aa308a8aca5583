package quaviFen;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

// Outils communs des tests : la vraie fenêtre ouverte par QuaviFen.main, pilotée comme par l'utilisateur
public abstract class Fenetre {

	JFrame cadre;
	QuaviFen appli;

	// MouseEvent est initialisée avant toute fenêtre : initialisée dans le thread Swing pendant
	// qu'X11 y livre un événement souris, elle bloque les deux threads
	static {
		try {
			Class.forName("java.awt.event.MouseEvent");
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void ouvrir() throws Exception {
		QuaviFen.main(new String[0]);
		cadre = affiche(JFrame.class);
		appli = tous(cadre.getContentPane(), QuaviFen.class).get(0);
	}

	@After
	public void fermer() throws Exception {
		((Optimiseur) champ(appli, "relax")).stop();
		surEdt(() -> {
			for(Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	// Exécution dans le thread Swing, avec son résultat
	static <T> T surEdt(Callable<T> tache) throws Exception {
		List<T> resultat = new ArrayList<T>();
		List<Exception> erreur = new ArrayList<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				resultat.add(tache.call());
			} catch (Exception e) {
				erreur.add(e);
			}
		});
		if(!erreur.isEmpty())
			throw erreur.get(0);
		return resultat.get(0);
	}

	// Pour une action qui peut ouvrir un dialogue modal : lancée sans l'attendre
	static void plusTard(Runnable action) throws Exception {
		SwingUtilities.invokeLater(action);
		surEdt(() -> null);
	}

	static void attendre(BooleanSupplier condition) throws InterruptedException {
		long fin = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean() && System.currentTimeMillis() < fin)
			Thread.sleep(20);
		assertTrue("attente trop longue", condition.getAsBoolean());
	}

	static <T> List<T> tous(Component racine, Class<T> type) {
		List<T> trouves = new ArrayList<T>();
		if(type.isInstance(racine))
			trouves.add(type.cast(racine));
		if(racine instanceof JMenu)
			for(Component c : ((JMenu) racine).getMenuComponents())
				trouves.addAll(tous(c, type));
		if(racine instanceof Container)
			for(Component c : ((Container) racine).getComponents())
				trouves.addAll(tous(c, type));
		return trouves;
	}

	// Premier composant du type voulu dans les fenêtres affichées
	static <T> T premier(Class<T> type) {
		for(Window w : Window.getWindows())
			if(w.isShowing() && !tous(w, type).isEmpty())
				return tous(w, type).get(0);
		return null;
	}

	// Attend qu'une fenêtre affichée contienne un composant du type voulu, et le rend
	static <T> T affiche(Class<T> type) throws InterruptedException {
		attendre(() -> premier(type) != null);
		return premier(type);
	}

	static Object champ(Object objet, String nom) throws Exception {
		Field f = objet.getClass().getDeclaredField(nom);
		f.setAccessible(true);
		return f.get(objet);
	}

	Graphe graphe() throws Exception {
		return (Graphe) champ(appli, "graphe");
	}

	JMenuItem item(String texte) {
		for(JMenuItem item : tous(cadre.getJMenuBar(), JMenuItem.class))
			if(item.getText().equals(texte))
				return item;
		throw new AssertionError("pas de menu " + texte);
	}

	void choisir(String texte) throws Exception {
		plusTard(item(texte)::doClick);
	}

	JButton bouton() {
		return tous(cadre.getJMenuBar(), JButton.class).get(0);
	}

	// Dans la barre de menus : 0 les compteurs, 1 l'avancement de la relaxation
	String barre(int i) {
		return tous(cadre.getJMenuBar(), JLabel.class).get(i).getText();
	}

	String aide() {
		return tous(cadre.getContentPane(), JLabel.class).get(0).getText();
	}

	void souris(int id, int x, int y) throws Exception {
		int masque = (id == MouseEvent.MOUSE_DRAGGED) ? MouseEvent.BUTTON1_DOWN_MASK : 0;
		surEdt(() -> {
			appli.dispatchEvent(new MouseEvent(appli, id, System.currentTimeMillis(), masque, x, y, 1, false, MouseEvent.BUTTON1));
			return null;
		});
	}

	void cliquer(int... xy) throws Exception {
		for(int i = 0; i < xy.length; i += 2) {
			souris(MouseEvent.MOUSE_PRESSED, xy[i], xy[i+1]);
			souris(MouseEvent.MOUSE_RELEASED, xy[i], xy[i+1]);
		}
	}


	static String titre(JOptionPane dialogue) {
		return ((Dialog) SwingUtilities.getWindowAncestor(dialogue)).getTitle();
	}

	static void repondre(JOptionPane dialogue, Object valeur) throws Exception {
		surEdt(() -> {
			dialogue.setValue(valeur);
			return null;
		});
		attendre(() -> !dialogue.isShowing());
	}

	// Le sélecteur de fichier ouvert par un menu, validé avec ce fichier (ou annulé si null)
	void fichier(String menu, File f) throws Exception {
		choisir(menu);
		JFileChooser selecteur = affiche(JFileChooser.class);
		plusTard(() -> {
			if(f == null)
				selecteur.cancelSelection();
			else {
				selecteur.setSelectedFile(f);
				selecteur.approveSelection();
			}
		});
	}

	static double distance(Sommet s, Sommet t) {
		return Math.hypot(s.x - t.x, s.y - t.y);
	}
}
