/*
 * Shared constants for the graph editor: window size, vertex and edge colours, vertex radius, the
 * distance within which a click picks a vertex, integer codes for the editing modes, and the
 * French text for help lines, titles, menus, buttons and dialog fields. Other classes read them as
 * Constantes.X, as DialogueParametres and Graphe do.
 */
package quaviFen;

import java.awt.Color;

public interface Constantes {

// Les constantes suivantes n'ont d'interet que cosmétique
	public static final int LARGEUR_CADRE = 700;
	public static final int HAUTEUR_CADRE = 600;
	
	/**
	 * Colour given to every vertex created by Graphe.ajouterSommet(x, y).
	 */
	public static final Color COULEUR_SOMMET_QUELCONQUE = Color.BLUE;
	public static final Color COULEUR_SOMMET_CHOISI = Color.BLACK;
	public static final Color COULEUR_ARETE = Color.BLACK;
	
	public static final int RAYON_SOMMET = 6;
	/**
	 * Threshold in Graphe.sommetProche, compared strictly against the Manhattan distance
	 * |dx|+|dy|: a click 3 and 4 pixels off a centre gives 7 and picks it, while 6 and 5 gives 11
	 * and misses.
	 */
	public static final double TOUT_PRES = 10;

// Les constantes suivantes correspondent a des modes differents pour l'action sur le graphe
	public static final int
	CREATION_SOMMET = 1,
	SUPPRESSION_SOMMET = 2,
	DEBUT_DEPLACEMENT_SOMMET = 3,
	SUITE_DEPLACEMENT_SOMMET = 4,
	DEBUT_CREATION_ARETE = 5,
	SUITE_CREATION_ARETE = 6,
	DEBUT_SUPPRESSION_ARETE = 7,
	SUITE_SUPPRESSION_ARETE = 8;

// Les constantes suivantes sont des libelles
	String
	AIDE_CREATION_SOMMET = "CREATION SOMMET : Cliquer sur un point pour y créer un sommet",
	AIDE_DEBUT_DEPLACEMENT_SOMMET = "DEPLACEMENT SOMMET : Attraper un sommet avec la souris",
	AIDE_SUITE_DEPLACEMENT_SOMMET = "DEPLACEMENT SOMMET : Déposer le sommet à l'emplacement souhaité",
	AIDE_DEBUT_CREATION_ARETE = "CREATION ARETE : Désigner une extremité avec la souris",
	AIDE_SUITE_CREATION_ARETE = "CREATION ARETE : Désigner l'autre extremité",
	AIDE_DEBUT_SUPPRESSION_ARETE = "CREATION ARETE : Désigner une extremité avec la souris",
	AIDE_SUITE_SUPPRESSION_ARETE = "CREATION ARETE : Désigner l'autre extremité",
	AIDE_SUPPRESSION_SOMMET = "SUPPRESSION SOMMET : Désigner le sommet à supprimer";

	String
	TITRE_CADRE = "Graphe à énergie minimale",
	TITRE_DIALPARAMS = "Paramètres";
	
	String
	MENU_FICHIER = "Fichier",
	MENU_EDITION = "Edition",
	MENU_DIVERS = "Divers";

	String
	BOUTON_RELAXER = "Relaxer",
	BOUTON_STOPPER = "Stopper",
	BOUTON_OK = "OK",
	BOUTON_ANNULER = "Annuler";

	String
	ITEM_CREATION_ARETE = "Créer une arete",
	ITEM_CREATION_SOMMET = "Créer un sommet",
	ITEM_DEPLACEMENT_SOMMET = "Déplacer un somet",
	ITEM_ENREG_FIC = "Enregistrer dans un fichier...",
	ITEM_LECTURE_FIC = "Charger depuis un fichier...",
	ITEM_PARAMETRES = "Paramètres...",
	ITEM_QUITTER = "Quitter",
	ITEM_SUPPRESSION_ARETE = "Supprimer une arête",
	ITEM_SUPPRESSION_SOMMET = "Supprimer un sommet",
	ITEM_RECADRER = "Recentrer",
	ITEM_NOUVEAUGRAPHE = "Nouveau graphe";
	
	/**
	 * Row labels for DialogueParametres, in the order its fields are built.
	 */
	String
	LABEL_CHAMP_L0 = "L0",
	LABEL_CHAMP_K = "K",
	LABEL_CHAMP_EPSILON = "epsilon",
	LABEL_CHAMP_DELAI = "delai";
	
}
