package quaviFen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

// Composant Swing graphique, affichage et gestion générale de l'application

@SuppressWarnings("serial")
public class QuaviFen extends JPanel {
	// Graphe affiché
	private Graphe graphe;

	// Déplacement ou relaxation en cours (threads)
	private Optimiseur relax;

	// Etat courant vis-à-vis de la souris
	private int etat;
	private Sommet selection;
	private JFrame cadre;
	private JButton boutonGo;
	private JLabel aide, stats, infos;
	private MouseMotionListener suiviSouris;
	private JCheckBoxMenuItem itemCreationSommet, itemDeplacementSommet, itemSuppressionSommet, itemCreationArete, itemSuppressionArete;
	private JMenuItem itemLectureFichier, itemEnregistrementFichier;
	private String dirPrec = System.getProperty("user.dir");
	private boolean modifie;
	
	// Constructeur lance tout
	private QuaviFen() {
		graphe = new Graphe(this);

		// Calcul des déplacements par relaxation, lancé dans un thread quand on clique Relaxer
		relax = new Optimiseur(graphe, this);

		// Fenêtre principale
		cadre = new JFrame(Constantes.TITRE_CADRE);
		// Closing is routed through quitter() so an unsaved graph asks for confirmation first.
		cadre.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		cadre.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				quitter();
			}
		});

		// 700x600 pixels centré au milieu de l'écran
		Dimension taille = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 700x600 window: on a 1920x1080 screen the origin is (610, 240).
		cadre.setBounds((taille.width - Constantes.LARGEUR_CADRE)/2, (taille.height - Constantes.HAUTEUR_CADRE)/2, Constantes.LARGEUR_CADRE, Constantes.HAUTEUR_CADRE);

		// Menus
		cadre.setJMenuBar(definirBarreMenus());

		// Zone de dessin
		setBackground(new Color(230, 230, 255));
		setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				traiterActionSouris(e.getX(), e.getY());  // On va interpréter le geste selon les commandes menu activées
			}

			public void mouseReleased(MouseEvent e) {
				// SUITE_DEPLACEMENT_SOMMET means a vertex is being dragged. Removing the motion
				// listener here is required; otherwise each new grab would stack another listener on
				// top of the old one.
				if(etat==Constantes.SUITE_DEPLACEMENT_SOMMET) {
					removeMouseMotionListener(suiviSouris);  // Arrêt du drag
					etat = Constantes.DEBUT_DEPLACEMENT_SOMMET;
					aide.setText(Constantes.AIDE_DEBUT_DEPLACEMENT_SOMMET);
					selection = null;
					modifie = true;  // On a déplacé un sommet, sauvegarde nécessaire
					mettreAJourMenus();
					repaint();
				}
			}
		});

		aide = new JLabel(" ");
		aide.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 0));
		JPanel contenuCadre = new JPanel();
		contenuCadre.setLayout(new BorderLayout());
		contenuCadre.add(this, BorderLayout.CENTER);
		contenuCadre.add(aide, BorderLayout.SOUTH);
		cadre.setContentPane(contenuCadre);

		// Pas d'emblée de sélection
		etat = Constantes.CREATION_SOMMET;
		aide.setText(Constantes.AIDE_CREATION_SOMMET);
		selection = null;
		modifie = false;
		mettreAJourMenus();

		cadre.setVisible(true);
	}
	
	private JMenuBar definirBarreMenus() {
		JMenuBar barre = new JMenuBar();
		JMenu fichier = new JMenu(Constantes.MENU_FICHIER);
		barre.add(fichier);

		JMenuItem itemNouveau = new JMenuItem(Constantes.ITEM_NOUVEAUGRAPHE);
		fichier.add(itemNouveau);
		itemNouveau.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cleared before emptying so the new empty graph counts as unmodified.
				modifie = false;  // Flag explicite pour ne pas demander confirmation de non-enregistrement du graphe précédent
				graphe.vider();
				repaint();
			}
		});
		
		itemLectureFichier = new JMenuItem(Constantes.ITEM_LECTURE_FIC);
		fichier.add(itemLectureFichier);
		itemLectureFichier.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lireGrapheDansFichier();
			}
		});

		itemEnregistrementFichier = new JMenuItem(Constantes.ITEM_ENREG_FIC);
		fichier.add(itemEnregistrementFichier);
		itemEnregistrementFichier.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sauvegarderGraphe();
			}
		});

		fichier.addSeparator();	
		JMenuItem itemParametres = new JMenuItem(Constantes.ITEM_PARAMETRES);
		fichier.add(itemParametres);
		itemParametres.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Parameters are copied back only when the dialog reports OK, so Cancel leaves the
				// optimiser unchanged.
				DialogueParametres fenetre = new DialogueParametres(cadre, relax.L0, relax.K, relax.epsilon, relax.delai);
				fenetre.setVisible(true);
				if(fenetre.outOK) {
					relax.L0 = fenetre.outL0;
					relax.K = fenetre.outK;
					relax.epsilon = fenetre.outEpsilon;
					relax.delai = fenetre.outDelai;
				}
			}
		});

		fichier.addSeparator();
		JMenuItem itemQuitter = new JMenuItem(Constantes.ITEM_QUITTER);
		fichier.add(itemQuitter);
		itemQuitter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				quitter();
			}
		});

		ButtonGroup groupeModesEdition = new ButtonGroup();
		JMenu edition = new JMenu(Constantes.MENU_EDITION);
		itemCreationSommet = new JCheckBoxMenuItem(Constantes.ITEM_CREATION_SOMMET);
		edition.add(itemCreationSommet);
		groupeModesEdition.add(itemCreationSommet);
		itemCreationSommet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				etat = Constantes.CREATION_SOMMET;
				aide.setText(Constantes.AIDE_CREATION_SOMMET);
				selection = null;
				repaint();
			}
		});
		itemCreationSommet.setSelected(true);
		
		itemCreationArete = new JCheckBoxMenuItem(Constantes.ITEM_CREATION_ARETE);
		edition.add(itemCreationArete);
		groupeModesEdition.add(itemCreationArete);
		itemCreationArete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				etat = Constantes.DEBUT_CREATION_ARETE;
				aide.setText(Constantes.AIDE_DEBUT_CREATION_ARETE);
				selection = null;
			}
		});

		itemDeplacementSommet = new JCheckBoxMenuItem(Constantes.ITEM_DEPLACEMENT_SOMMET);
		edition.add(itemDeplacementSommet);
		groupeModesEdition.add(itemDeplacementSommet);
		itemDeplacementSommet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				etat = Constantes.DEBUT_DEPLACEMENT_SOMMET;
				aide.setText(Constantes.AIDE_DEBUT_DEPLACEMENT_SOMMET);
				selection = null;
				repaint();
			}
		});

		itemSuppressionArete = new JCheckBoxMenuItem(Constantes.ITEM_SUPPRESSION_ARETE);
		edition.add(itemSuppressionArete);
		groupeModesEdition.add(itemSuppressionArete);
		itemSuppressionArete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				etat = Constantes.DEBUT_SUPPRESSION_ARETE;
				aide.setText(Constantes.AIDE_DEBUT_SUPPRESSION_ARETE);
				selection = null;
			}
		});
		
		itemSuppressionSommet = new JCheckBoxMenuItem(Constantes.ITEM_SUPPRESSION_SOMMET);
		edition.add(itemSuppressionSommet);
		groupeModesEdition.add(itemSuppressionSommet);
		itemSuppressionSommet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				etat = Constantes.SUPPRESSION_SOMMET;
				aide.setText(Constantes.AIDE_SUPPRESSION_SOMMET);
				selection = null;
				repaint();
			}
		});
		
		edition.addSeparator();
		JMenuItem itemRecentrer = new JMenuItem(Constantes.ITEM_RECADRER);
		edition.add(itemRecentrer);
		itemRecentrer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				centrerGrapheDansImage();
			}
		});
		
		barre.add(edition);
		
		// Bouton pour démarrer et stopper la relaxation
		boutonGo = new JButton(Constantes.BOUTON_RELAXER);
		boutonGo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The button text doubles as the run/stop state; signalerFinRelaxation resets it
				// to "Relaxer" when the run ends on its own.
				if(e.getActionCommand().equals(Constantes.BOUTON_RELAXER)) {
					// Relaxation runs off the event thread so the interface keeps repainting while
					// it works.
					new Thread(relax).start();
					boutonGo.setText(Constantes.BOUTON_STOPPER);
				} else {
					relax.stop();
					boutonGo.setText(Constantes.BOUTON_RELAXER);
				}
			}
		});
		barre.add(boutonGo);

		// Compteurs
		stats = new JLabel("0 sommets, 0 arêtes");
		stats.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		barre.add(stats);

		// Informations sur l'avancement de la relaxation
		infos = new JLabel(" ");
		infos.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		barre.add(infos);
		
		return barre;
	}

	// Sauvegarde du graphe courant

	private void sauvegarderGraphe() {
		// A placeholder so the error message can name the file even if failure happens before
		// selection.
		File f = new File("");
		try {
			JFileChooser selecteur = new JFileChooser(dirPrec);
			if(selecteur.showSaveDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			f = selecteur.getSelectedFile();
			// The chosen folder is remembered so the next open or save dialog starts there.
			dirPrec = f.getParent();

			FileWriter fichier = new FileWriter(f);
			PrintWriter out = new PrintWriter(fichier);
			out.println(graphe.sommets().size());
			for(Sommet s : graphe.sommets()) {
				// Coordinates are truncated to int, so saved positions lose their fractional part.
				// Line format: index,r,g,b,x,y,count,neighbour indices...
				out.print(s.indice + "," + s.couleur.getRed() + "," + s.couleur.getGreen() + "," + s.couleur.getBlue() + "," + (int)s.x + "," + (int)s.y + "," + s.voisins.size());
				for(Sommet voisin : s.voisins)  // Sauvegarde au format CSV ...
					out.print("," + voisin.indice);
				out.println();
			}

			out.close();
			fichier.close();
			if(out.checkError())  // PrintWriter ne lève pas ses erreurs d'écriture (disque plein...)
				throw new IOException();

			modifie = false;
			mettreAJourMenus();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Erreur en écrivant le fichier " + f, "Problème", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	// Lecture d'un graphe dans un fichier

	private void lireGrapheDansFichier() {
		String ligne = "";
		File f = new File("");
		FileReader fichier = null;
		try {
			JFileChooser selecteur = new JFileChooser(dirPrec);
			if(selecteur.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
				return;
			f = selecteur.getSelectedFile();
			dirPrec = f.getParent();
			graphe.vider();  // Le graphe du fichier remplace le graphe affiché
			fichier = new FileReader(f);
			BufferedReader in = new BufferedReader(fichier);
			// The first line (the vertex count written by the save routine) is read and discarded;
			// the loop only sees vertex lines. Without this skip, the count would be parsed as a
			// vertex line and fail on cols[1].
			ligne = in.readLine();
			while((ligne = in.readLine()) != null) {  // Ligne au format CSV
				String[] cols = ligne.split(",");
				int indice = Integer.valueOf(cols[0]);
				int red = Integer.valueOf(cols[1]);
				int green = Integer.valueOf(cols[2]);
				int blue = Integer.valueOf(cols[3]);
				int x = Integer.valueOf(cols[4]);
				int y = Integer.valueOf(cols[5]);
				Sommet s = new Sommet(indice, x, y, new Color(red, green, blue));
				graphe.ajouterSommet(s);

				int nbVoisins = Integer.valueOf(cols[6]);
				// A neighbour is linked only if it was already added, so an edge from a vertex to
				// one that appears later in the file is created when that later vertex lists it
				// back. Both ends of every edge are written on save, so each edge is met twice:
				// once skipped, once linked.
				for(int i=0; i<nbVoisins; i++) {  // Première étape, on lit le graphe avec les coordonnées éventuellement négatives (non dessinées), elles seront calculées ensuite.
					int indiceVoisin = Integer.valueOf(cols[7+i]);
					Sommet voisin = null;
					for(Sommet v : graphe.sommets())
						if(v.indice==indiceVoisin) {
							voisin = v;
							break;
						}
					if(voisin != null)
						graphe.ajouterArete(s, voisin);
				}
			}

			// Les coordonnées valides éventuelles ont été conservées. Astuce, redonne au graphe les indices 0,1,2... à la place 10,100,... quelconques du fichier.
			int i=0;
			boolean coordonneesValides = true;
			for(Sommet s : graphe.sommets()) {
				if(s.x < 0)
					coordonneesValides = false;
				s.indice = i++;
			}

			// Any single negative x puts every vertex on the circle, including those that had
			// valid coordinates.
			if(!coordonneesValides) {  // Il manquait les positions des sommets, on les place sur un cercle. La relaxation se chargera de les placer idéalement. 
				Dimension taille = getSize(); 
				// Circle radius is 45% of the smaller side, e.g. 700x600 gives r = 270, so
				// vertices stay inside the panel. The angle step da spreads n vertices evenly,
				// e.g. 4 vertices at 0, 90, 180, 270 degrees.
				double r = Math.min(taille.width, taille.height)*0.45;
				int cxc = taille.width/2;
				int cyc = taille.height/2;
				double da = 2*Math.PI/graphe.nombreSommets();
				double a = 0;
				for(Sommet s : graphe.sommets()) {
					s.x = cxc + (int)(r*Math.cos(a));
					s.y = cyc + (int)(r*Math.sin(a));
					a += da;
				}
			}
		} catch (IOException e) {
			repaint();
			JOptionPane.showMessageDialog(this, "Erreur en lisant le fichier " + f, "Problème", JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			repaint();
			JOptionPane.showMessageDialog(this, "Erreur de syntaxe " + ligne + "/" + e.getMessage(), "Problème", JOptionPane.ERROR_MESSAGE);
		} finally {
			try { if(fichier != null) fichier.close(); } catch (IOException e) {}  // Fermé après la lecture, comme après une erreur
		}
		// Reached on success and on failure alike, so a partially read graph is marked unmodified.
		modifie = false;
		mettreAJourMenus();
		repaint();
	}
	
	// Deux formats possibles : simple "6" ou avec coordonnées "6:100;150".
	// Sans coordonnées, x et y valent -1 (invalides).
	
	private Sommet lireUnSommet(String nombre) throws Exception {
		int i = nombre.indexOf(':');
		int indice;
		double x, y;
		if(i>=0) {
			indice = Integer.parseInt(nombre.substring(0, i));
			String coords = nombre.substring(i+1);
			i = coords.indexOf(';');
			if(i<0)
				throw new Exception("';' manquant");
			x = Double.parseDouble(coords.substring(0, i));
			y = Double.parseDouble(coords.substring(i+1));
		} else {
			indice = Integer.parseInt(nombre);
			x = y = -1;  // Valeur invalide
		}
		// Si le sommet existe déjà, on ne fait que poser des coordonnées s'il n'en a pas encore de valides
		for(Sommet s : graphe.sommets())
			if(s.indice == indice) {
				if(s.x < 0) {
					s.x = x;
					s.y = y;
				}
				return s;
			}
		Sommet sommet = new Sommet(indice, x, y, Constantes.COULEUR_SOMMET_QUELCONQUE);
		graphe.ajouterSommet(sommet);
		return sommet;
	}

	// Mise en forme des éléments graphiques après un chargement/création
	
	void mettreAJourMenus() {
		itemLectureFichier.setEnabled(true);
		itemEnregistrementFichier.setEnabled(true);
		itemCreationSommet.setEnabled(true);
		itemCreationArete.setEnabled(true);
		itemDeplacementSommet.setEnabled(true);
		itemSuppressionArete.setEnabled(true);
		itemSuppressionSommet.setEnabled(true);
		itemEnregistrementFichier.setEnabled(true);

		// With no vertex, modes that need one are disabled. If the current mode became unusable,
		// it falls back to vertex creation so clicks never hit a disabled mode.
		if(graphe.nombreSommets() == 0) {
			itemEnregistrementFichier.setEnabled(false);
			itemDeplacementSommet.setEnabled(false);
			itemSuppressionSommet.setEnabled(false);
			itemSuppressionArete.setEnabled(false);
			if(etat == Constantes.SUPPRESSION_SOMMET) {
				etat = Constantes.CREATION_SOMMET;
				itemCreationSommet.setSelected(true);
				aide.setText(Constantes.AIDE_CREATION_SOMMET);
			}
		}
		
		// Same fallback when the last edge disappears while in edge-deletion mode.
		if(graphe.nombreAretes() == 0) {
			itemSuppressionArete.setEnabled(false);
			if(etat == Constantes.DEBUT_SUPPRESSION_ARETE) {
				etat = Constantes.CREATION_SOMMET;
				itemCreationSommet.setSelected(true);
				aide.setText(Constantes.AIDE_CREATION_SOMMET);
			}
		}
		
		String suffixe = (modifie) ? ", modifié" : "";
		stats.setText(graphe.nombreSommets() + " sommets et " + graphe.nombreAretes() + " arêtes" + suffixe);
	}
	
	// Les clics souris sont interprétés selon le mode d'édition courant : transition entre les différents états de sélection
	
	private void traiterActionSouris(int x, int y) {
		switch(etat) {
		case Constantes.CREATION_SOMMET:
			Sommet pick = graphe.sommetProche(x, y);
			// A click on an existing vertex creates nothing, which avoids overlapping vertices.
			if(pick == null) {
				modifie = true;
				graphe.ajouterSommet(x, y);
				repaint();
			}
			break;
		case Constantes.SUPPRESSION_SOMMET:
			if((selection = graphe.sommetProche(x, y)) != null) {
				modifie = true;
				graphe.supprimerSommet(selection);
				repaint();
			}
			break;
		case Constantes.DEBUT_DEPLACEMENT_SOMMET:
			if((selection = graphe.sommetProche(x, y)) != null) {
				// The listener is kept in suiviSouris so mouseReleased can remove exactly this
				// instance.
				addMouseMotionListener(suiviSouris = new MouseMotionAdapter() {
					public void mouseDragged(MouseEvent e) {	
						selection.x = e.getX();
						selection.y = e.getY();
						repaint();
					}
				});
				etat = Constantes.SUITE_DEPLACEMENT_SOMMET;
				aide.setText(Constantes.AIDE_SUITE_DEPLACEMENT_SOMMET);
				repaint();
			}
			break;
		case Constantes.DEBUT_CREATION_ARETE:
			// Clicking empty space creates the first end on the spot, so an edge can be drawn with
			// two clicks anywhere.
			selection = graphe.sommetProche(x, y);
			if(selection == null) {
				modifie = true;
				selection = graphe.ajouterSommet(x, y);
			}
			etat = Constantes.SUITE_CREATION_ARETE;
			aide.setText(Constantes.AIDE_SUITE_CREATION_ARETE);
			repaint();
			break;
		case Constantes.SUITE_CREATION_ARETE:
			Sommet autreSommet;
			modifie = true;
			if((autreSommet = graphe.sommetProche(x, y)) == null)
				autreSommet = graphe.ajouterSommet(x, y);
			etat = Constantes.DEBUT_CREATION_ARETE;
			aide.setText(Constantes.AIDE_DEBUT_CREATION_ARETE);
			graphe.ajouterArete(selection, autreSommet);
			selection = null;
			repaint();
			break;
		case Constantes.DEBUT_SUPPRESSION_ARETE:
			if((selection = graphe.sommetProche(x, y)) != null) {
				etat = Constantes.SUITE_SUPPRESSION_ARETE;
				aide.setText(Constantes.AIDE_SUITE_SUPPRESSION_ARETE);
				repaint();
			}
			break;
		case Constantes.SUITE_SUPPRESSION_ARETE:
			Sommet autreSommetASupprimer;
			// A click on empty space leaves SUITE_SUPPRESSION_ARETE and the first end unchanged, so
			// the user can try again.
			if((autreSommetASupprimer = graphe.sommetProche(x, y)) != null) {
				etat = Constantes.DEBUT_SUPPRESSION_ARETE;
				aide.setText(Constantes.AIDE_DEBUT_SUPPRESSION_ARETE);
				modifie = true;
				graphe.supprimerArete(selection, autreSommetASupprimer);
				selection = null;
				repaint();
			}
			break;
		}
	}

	// On quitte quand même l'application si le graphe a été modifié mais non sauvegardé: simple demande de confirmation

	private void quitter() {
		// Exits immediately when nothing is modified; otherwise only on a Yes answer.
		if(!modifie || JOptionPane.showConfirmDialog(this, "Ce graphe n'a pas été enregistré.\nVous voulez vraiment quitter l'application ?", "Confirmation", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
			System.exit(0);
	}

	// Affichage d'un message de diagnostic

	void afficherDiagnostic(String message) {
		JOptionPane.showMessageDialog(this, message, "Diagnostic", JOptionPane.ERROR_MESSAGE);
	}
	
	// La zone centrale est un composant presque virtuel qui redessine le graphe à chaque action souris.

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Edges are drawn in a first pass so that vertex discs painted afterwards cover the line
		// ends.
		for(Sommet s : graphe.sommets())
			dessinerAretes(s, g);
		// Puis sommets et leurs indices par dessus
		for(Sommet s : graphe.sommets())
			dessinerSommet(s, g);
	}
	
	// Arêtes issues d'un sommet

	private void dessinerAretes(Sommet s, Graphics g) {
		g.setColor(Constantes.COULEUR_ARETE);
		// Dessine que les arêtes vers les sommets d'indice supérieur, pour ne pas doubler.
		Iterator<Sommet> i = s.iterVoisins();
		while(i.hasNext()) {
			Sommet voisin = i.next();
			// Each edge is stored at both ends; drawing only toward the higher index draws it
			// once.
			if(s.indice < voisin.indice)
				g.drawLine((int)s.x, (int)s.y, (int)voisin.x, (int)voisin.y);
		}
	}

	// Sommet : disque de rayon 6 avec son indice, couleur particulière s'il est sélectionné
	
	private void dessinerSommet(Sommet s, Graphics g) {
		g.setColor((s == selection) ? Constantes.COULEUR_SOMMET_CHOISI : s.couleur);
		// Disc of diameter 12 centred on (x, y); the index label is offset 6 pixels up and right.
		g.fillOval((int)s.x-Constantes.RAYON_SOMMET, (int)s.y-Constantes.RAYON_SOMMET, 2*Constantes.RAYON_SOMMET, 2*Constantes.RAYON_SOMMET);
		g.setColor(Color.BLUE);
		g.drawString(""+s.indice, (int)s.x+Constantes.RAYON_SOMMET, (int)s.y-Constantes.RAYON_SOMMET);
	}

	// Une fonction pour centrer le graphe dans la zone d'affichage

	private void centrerGrapheDansImage() {
		double mxX = -Double.MAX_VALUE, miX = Double.MAX_VALUE;
		double mxY = -Double.MAX_VALUE, miY = Double.MAX_VALUE;
		for(Sommet s : graphe.sommets()) {
			if(s.x < miX)
				miX = s.x;
			if(s.x > mxX)
				mxX = s.x;
			if(s.y < miY)
				miY = s.y;
			if(s.y > mxY)
				mxY = s.y;
		}
		Dimension size = this.getSize();
		// Shift that centres the bounding box, e.g. width 700, x from 100 to 300: dx = (700-200)/2
		// - 100 = 150, giving 250..450. With no vertex the extremes stay at MAX_VALUE and the
		// shift is meaningless.
		int dx = (int) ((size.width - (mxX-miX))/2 - miX);			
		int dy = (int) ((size.height - (mxY-miY))/2 - miY);			
		for(Sommet s : graphe.sommets()) {
			s.x += dx;
			s.y += dy;
		}
		repaint();
	}

	// Infos sur le process de relaxation
	
	void signalerFinRelaxation() {
		boutonGo.setText(Constantes.BOUTON_RELAXER);
		infos.setText("");
	}

	void info(String texte) {
		infos.setText(texte);
	}

	public static void main(String[] args) {
		// The window is built on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new QuaviFen();
			}
		});
	}	
}
