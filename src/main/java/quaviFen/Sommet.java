/*
 * Holds a graph vertex with its index, plane position, colour and neighbour list; the relaxation
 * moves x and y and walks the neighbours for breadth-first distances.
 */
package quaviFen;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

public class Sommet
{
    int		indice;
    double	x;
    double	y;
    Color	couleur;

    Vector<Sommet> voisins = new Vector<Sommet> ();

    Sommet (int indice, double x, double y, Color couleur)
    {
   this.indice = indice;
   this.x = x;
   this.y = y;
   this.couleur = couleur;
    }

    int nombreVoisins ()
    {
   return voisins.size ();
    }
    
    boolean estVoisinDe (Sommet s)
    {
   return voisins.contains (s);
    }

    Iterator<Sommet> iterVoisins ()
    {
   return voisins.iterator ();
    }
    
    void ajouterVoisin (Sommet s)
    {
   voisins.add (s);
    }
    
    void supprimerVoisin (Sommet s)
    {
   voisins.remove (s);
    }
    
    public String toString ()
    {
   return "" + indice;
    }

    /**
     * Equality depends on indice alone, so contains and remove on a neighbour list match any
     * vertex with the same index.
     */
    public boolean equals (Object o)
    {
   return (o instanceof Sommet) && ((Sommet) o).indice == indice;
    }
}
