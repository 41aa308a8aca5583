package quaviFen;

import java.util.Vector;

// Modele du graphe à dessiner
public class Graphe {

	private Vector<Sommet> sommets = new Vector<Sommet>();
	private int nombreAretes = 0;
	/* contient le nombre d'aretes <i>distinctes</i> */
    private QuaviFen cadre;


	Graphe(QuaviFen parent) {
		cadre = parent;
	}
	
	int nombreSommets() {
		return sommets.size();
	}
	
	Sommet getSommet(int i) {
		return sommets.get(i);
	}
	
	Sommet ajouterSommet(Sommet s) {
		sommets.add(s);
		cadre.mettreAJourMenus();
		return s;
	}
	
	Sommet ajouterSommet(double x, double y) {
		return ajouterSommet(new Sommet(this.nombreSommets(), x, y, Constantes.COULEUR_SOMMET_QUELCONQUE));
	}
	
	// On notera que l'on n'a pas utilise les primitives ajouterArete/supprimerArete
	void supprimerSommet(Sommet s) {
		// Each neighbour of s shares exactly one counted edge with it, so the count drops by s's
		// degree, e.g. 5 edges, s with 2 neighbours, 3 left.
		nombreAretes -= s.nombreVoisins();
		// on supprime le sommet dans ces voisins
		for (Sommet t : sommets) {
			if (t != s && t.estVoisinDe(s))
				t.supprimerVoisin(s);
		}
		// on supprime le sommet lui meme
		sommets.remove(s);
		// enfin, on mets a jour les indices des sommets
		int i = 0;
		// Renumbering keeps each indice equal to the vertex's position in the vector, which
		// ajouterSommet relies on when it gives a new vertex the current size.
		for (Sommet t : sommets) {
			t.indice = i++;
		}
		cadre.mettreAJourMenus();
	}

	Vector<Sommet> sommets() {
		return sommets;
	}

	int nombreAretes() {
		return nombreAretes;
	}

	void ajouterArete(Sommet s, Sommet t) {
		// Edges are undirected and unique: both endpoints are updated together and the count only
		// changes when the edge was absent.
		if (!s.estVoisinDe(t)) {
			s.ajouterVoisin(t);
			t.ajouterVoisin(s);
			nombreAretes++;
			cadre.mettreAJourMenus();
		}
	}

	void supprimerArete(Sommet s, Sommet t) {
		if (s.estVoisinDe(t)) {
			s.supprimerVoisin(t);
			t.supprimerVoisin(s);
			nombreAretes--;
			cadre.mettreAJourMenus();
		}
	}

	void vider() {
		sommets.clear();
		nombreAretes = 0;
		cadre.mettreAJourMenus();
	}

	// methode qui a partir des coordonnees (x, y) renvoie le centre le plus proche, s'il est assez pres
	Sommet sommetProche(double x, double y) {
		double
		d, // distance du centre courant au pixel choisi
		dim; // distance du centre le plus proche
		dim = Constantes.TOUT_PRES;
		Sommet sommetTrouve = null;

		for(Sommet courant : sommets) {
			
			// Uses the sum of |dx| and |dy|, not Euclidean distance, so the pick zone is a diamond
			// of half-width TOUT_PRES.
			d = Math.abs(x - courant.x) + Math.abs(y - courant.y);
			
			if ( d < dim ) {
				sommetTrouve = courant ;
				dim = d;
			}
		}

		// A match must be strictly closer than TOUT_PRES; with no vertices, or none near enough,
		// null is returned.
		if (dim < Constantes.TOUT_PRES)
			return sommetTrouve;
		else
			return null;
	}

}
