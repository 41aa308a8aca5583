package quaviFen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Les règles sur lesquelles reposent les travaux, là où leurs tests ne passent pas
public class ReglesTest extends Fenetre {

	@Test
	public void unClicEstSurUnSommetSeulementSiDxPlusDyResteSousDix() throws Exception {
		cliquer(100, 100, 106, 104, 100, 110);
		assertEquals(3, graphe().nombreSommets());
	}

	@Test
	public void lesRessortsViennentDesPlusCourtsChemins() throws Exception {
		// Pentagone : voisins à distance 1, les autres à 2 par le plus court des deux côtés du cycle
		choisir("Créer une arete");
		cliquer(300, 100, 400, 200, 400, 200, 350, 350, 350, 350, 250, 350, 250, 350, 200, 200, 200, 200, 300, 100);
		plusTard(bouton()::doClick);
		attendre(() -> bouton().getText().equals("Relaxer"));
		Graphe g = graphe();
		for(int i = 0; i < 5; i++) {
			assertEquals(164.0, distance(g.getSommet(i), g.getSommet((i+1)%5)), 1);
			assertEquals(265.4, distance(g.getSommet(i), g.getSommet((i+2)%5)), 1);
		}
	}
}
