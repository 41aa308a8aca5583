/*
 * Lays out a graph by spring relaxation, where every pair of vertices is joined by a spring whose
 * rest length and stiffness come from their breadth-first graph distance. run builds the Lij and
 * Kij tables once through prologue. It then repeatedly picks the vertex with the steepest energy
 * gradient and moves it by one Newton step, repainting and pausing delai milliseconds between
 * moves. The search stores iOpt and its gradient for calculDeplacement, so the two must run in
 * that order. The loop stops when the largest gradient norm reaches epsilon or stop clears
 * continuer.
 */
package quaviFen;

import java.util.Iterator;
import java.util.LinkedList;

public class Optimiseur implements Runnable
{
    private Graphe		graphe;
    private QuaviFen	appli;
    private int			n;
    private double		Lij[][];
    private double		Kij[][];
    private volatile boolean	continuer;  // Écrit par stop() depuis l'interface, lu par le fil de la relaxation
    private int			iOpt;
    private double		valeurOpt2;
    private double		dEdXOpt;
    private double		dEdYOpt;
    private double		deplacX;
    private double		deplacY;
    

    double L0		= 300.0;
    double K		= 1.0;
    double epsilon	= 0.05;
    int delai		= 50;
	
    Optimiseur (Graphe graphe, QuaviFen appli)
    {
   this.graphe	= graphe;
   this.appli	= appli;
    }
    
    void stop ()
    {
   continuer = false;
    }
    
    public void run ()
    {

   if (! prologue ())
       return;


   continuer = true;

   rechercheSommetADeplacer ();

   // valeurOpt2 is a squared norm, hence the square root before comparing with epsilon.
   while (Math.sqrt (valeurOpt2) > epsilon && continuer)
   {
       // Relies on iOpt, dEdXOpt and dEdYOpt from the search just before it.
       calculDeplacement (iOpt);

       graphe.sommets ().get (iOpt).x += deplacX;
       graphe.sommets ().get (iOpt).y += deplacY;

       appli.repaint ();
       appli.info ("delta max " + Math.sqrt (valeurOpt2));
       try
       {
	   Thread.sleep (delai);
       }
       catch (InterruptedException ex) { ; }

       // Every gradient involving the moved vertex has changed, so the whole search is redone
       // before the next step.
       rechercheSommetADeplacer ();
   }
   appli.signalerFinRelaxation ();
    }

    
    // Longueurs au repos et raideurs des ressorts, tirees des plus courtes distances
    private boolean prologue ()
    {

   n = graphe.nombreSommets ();

   if (n <= 1)
   {
       appli.afficherDiagnostic ("Un peu succinct, ton graphe!");
       appli.signalerFinRelaxation ();
       return false;
   }

   double [][]d = plusCourtesDistances ();

   if (! estConnexe (d))
   {
       appli.afficherDiagnostic ("Ce graphe n'est pas connexe");
       appli.signalerFinRelaxation ();
       return false;
   }


   double dMax = 1;
   for (int i = 0; i < n; i++)
       for (int j = i; j < n; j++)
	   if (d [i][j] > dMax)
	       dMax = d [i][j];
   
   // With a longest shortest path of 3 edges and L0 at 300, facteur is 100, so vertices two edges
   // apart get a rest length of 200.
   double facteur = L0/dMax;
   
   Lij = new double [n][n];
   Kij = new double [n][n];
   for (int i = 0; i < n; i++)
       for (int j = 0; j < n; j++)
       {
	   Lij [i][j] = facteur*d [i][j];
	   // The diagonal stays zero, and stiffness falls with the squared graph distance, so a pair
	   // two edges apart gets K/4.
	   if (i != j)
	       Kij [i][j] = K/(d [i][j]*d [i][j]);
       }
   
   return true;
    }
    
    // Sommet dont le gradient de l'energie est le plus grand
    private void rechercheSommetADeplacer ()
    {
   // The comparison below is strict, so ties keep the lowest index.
   valeurOpt2 = Double.MIN_VALUE;


   for (int i = 0; i < n; i++)
   {
       double dEdX = 0.0;
       double dEdY = 0.0;
       
       for (int j = 0; j < n; j++)
	   if (j != i)
	   {
	       Sommet si = graphe.getSommet (i); 
	       Sommet sj = graphe.getSommet (j);
	       double dx = si.x - sj.x;
	       double dy = si.y - sj.y;
	       double rij = Math.sqrt (dx*dx + dy*dy);
	       // Sums Kij(1 - Lij/r) times the offset, which is the gradient of ½Kij(r - Lij)² over
	       // all the other vertices.
	       double coefGradient = Kij [j][i]*(1 - Lij [i][j]/rij);
	       dEdX += coefGradient*dx;
	       dEdY += coefGradient*dy;
	   }

       double gradient2 = dEdX*dEdX + dEdY*dEdY;
       if (gradient2 > valeurOpt2)
       {
	   valeurOpt2 = gradient2;
	   iOpt = i;
	   dEdXOpt = dEdX;
	   dEdYOpt = dEdY;
       }
   }
    }

    // Pas de Newton-Raphson a partir des derivees secondes de l'energie
    private void calculDeplacement (int i)
    {
   double d2EdX2 = 0.0;
   double d2EdXdY = 0.0;
   double d2EdY2 = 0.0;

   for (int j = 0; j < n; j++)
       if (j != i)
       {
	   Sommet si = graphe.getSommet (i); 
	   Sommet sj = graphe.getSommet (j);
	   double dx = si.x - sj.x;
	   double dy = si.y - sj.y;
	   double rijCarre = dx*dx + dy*dy;
	   double lSurRCube = Lij [j][i]/(rijCarre*Math.sqrt (rijCarre));
	   d2EdX2 += Kij [j][i]*(1 - lSurRCube*dy*dy);
	   d2EdXdY += Kij [j][i]*lSurRCube*dx*dy;
	   d2EdY2 += Kij [j][i]*(1 - lSurRCube*dx*dx);
       }

   // This is the negative of the Hessian determinant, so the two quotients below give minus the
   // inverse Hessian times the gradient.
   double determin = d2EdXdY*d2EdXdY - d2EdX2*d2EdY2;
   
   deplacX = (dEdXOpt*d2EdY2 - dEdYOpt*d2EdXdY)/determin;
   deplacY = (dEdYOpt*d2EdX2 - dEdXOpt*d2EdXdY)/determin;
    }
    
    // Parcours en largeur depuis chaque sommet
    private double [][] plusCourtesDistances ()
    {

   double [][]d = new double [n][n];

   for (int i = 0; i < n; i++)
       for (int j = 0; j < n; j++)
	   d [i][j] = Double.MAX_VALUE;

   boolean traite [] = new boolean [n];
   LinkedList<Sommet> fileAttente = new LinkedList<Sommet> ();


   for (Sommet si: graphe.sommets ())
   {

       for (int i = 0; i < n; i++)
	   traite [i] = false;

       int iSource = si.indice;

       // The queue is empty here, because each breadth-first pass drains it before the next source
       // starts.
       fileAttente.addLast (si);

       while (! fileAttente.isEmpty ())
       {
	   Sommet s = fileAttente.removeFirst ();
	   int i = s.indice;
	   traite [i] = true;
	   d [i][i] = 0.0;
	   Iterator<Sommet> iv = s.iterVoisins ();
	   while (iv.hasNext ())
	   {
	       Sommet sv = iv.next ();
	       int indiceVoisin = sv.indice;
	       if (! traite [indiceVoisin])
	       {
		   traite [indiceVoisin] = true;
		   // Marking a neighbour when it is enqueued fixes its distance through the first,
		   // shortest path found, and the matrix is filled symmetrically.
		   d [iSource][indiceVoisin] = d [indiceVoisin][iSource] = d [iSource][i] + 1;
		   fileAttente.addLast (sv);
	       }
	   }
       }
   }
   return d;
    }

    private boolean estConnexe (double [][]d)
    {
   for (int i = 0; i < d.length; i++)
       for (int j = 0; j < d.length; j++)
	   if (d [i][j] >= Double.MAX_VALUE)
	       return false;
   return true;
    }
}
