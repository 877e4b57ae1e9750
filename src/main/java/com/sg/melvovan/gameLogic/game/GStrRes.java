/*
 * Holds every user-facing game string as an enum constant whose built-in text serves until a
 * properties file replaces it. loadStrRes reads a string set named after a Decode value and
 * overwrites each constant's text by its name, and for any set other than gbk it also loads a
 * resource-name map. getResName consults that map, and saveToGbk writes the current texts back out
 * in properties form. The current set lives in static state shared by all callers, so it changes
 * what get() returns everywhere.
 */
package com.sg.melvovan.gameLogic.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.melvovan.core.util.GRes;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public enum GStrRes {
	get("Obtenez"), 
	cg1("En l\'an 3014\uff0c\n“Jour du jugement” 2:14,\n" + "Les cieux s\'ouvriront et \n" + "déverseront des hordes \n" + "d\'ennemis."), 
	cg2("“Jour du jugement” 3:17,\n" + "Les peuples de la Terre devront affronter \n"
			+ "ces légions impies high tech,Votre\n" + "vaisseau est presque prêt,Est-ce\n"
			+ "la fin ou le commencement?"), 
	cg3("Le jugement dernier n\'est pas encore \n" + "venu… Nos soldats ont détruit la patrie \n"
			+ "ennemie.À ce jour, c\'est la plus grande \n" + "victoire de l\'histoire de l\'humanité.\n"
			+ "Nous attendons le retour de nos héros."), 
	teach1("Tonnerre II est prêt."), 
	teach2("La fonctionnalité d\'amélioration \n" + "est verrouillée"), 
	teach3("Salut, je suis votre assistance,Lina."), 
	teach4(
			"Votre flotte comprend 3 vaisseaux.\n" + "Pour le moment seul Tonnerre I est \n" + "prêt,Partez leur foutre une raclée!\n"
					+ "L\'union des peuples de la Terre a \n"
					+ "besoin que vous gagnez du temps."), 
	teach5("Félicitations! Le nouveau \n" + "vaisseau est en approche."), 
	teach6("La fonctionnalité défi boss est\n" + "verrouillée"), 
	teach7("Le coeur de votre vaisseau génère \n" + "l\'énergie qui vous permet de vous \n" + "battre.Votre vaisseau combattra \n"
			+ "jusqu\'à ce qu\'il soit abattu."), 
	teach8("Votre escadron peut être appelé \n" + "via le bouton en bas à gauche."), 
	teach9("Le bouclier se trouve en bas \n" + "de l\'écran à droite."), 
	teach10("Félicitations! Le nouveau \n" + "vaisseau est en approche."), 
	teach11("Vous pouvez utiliser Prime à \n" + "nouveau grâce à certains items."), 
	teach12("Améliorer votre vaisseau peut \n" + "vous octroyer plus d\'énergie."), 
	teach13("Améliorer votre vaisseau peut \n" + "vous octroyer plus d\'énergie."), 
	locked("Cette fonction est verrouillée."), 
	locked1("Veuillez terminer le dernier \n" + "niveau de difficulté."), 
	locked2("Vous devez améliorez tous vos \n" + "vaisseaux au niveau"), 
	shield1("BouclierX1"), 
	bomb1("EscadronX1"), 
	life1("La vieX1"), 
	crystal("GemmesX"), 
	gift1("Félicitations! Vous venez de \n" + "recevoir Gemmes"), 
	gift2("Félicitations! Vous venez de \n" + "recevoir Bonus de démarrage，"), 
	gift3("BouclierX1,EscadronX1"), 
	gift4("Félicitations! Vous venez de \n" + "recevoir Super bonus！"), 
	gift5("Félicitations! Vous venez de recevoir"), 
	gift6("Obtenez BouclierX2,EscadronX2,GemmesX10000"), 
	rank1("par le biais de la terre"), 
	rank2("dans le premier niveau"), 
	rank6("Après le niveau 6, et lorsque le niveau \n" + "d\'amélioration du vaisseau est de 2."), 
	rank10("Après le niveau 10, et lorsque le niveau \n" + "d\'amélioration du vaisseau est de 3."), 
	storyBegin1("Le coeur de votre vaisseau génère\n" + "l\'énergie qui vous permet de vous \n" + "battre.Votre vaisseau combattra \n"
			+ "jusqu\'à ce qu\'il soit abattu."), 
	storyBegin2("Vous pouvez utiliser Prime à \n" + "nouveau grâce à certains items."), 
	storyBegin3("Améliorer votre vaisseau peut \n" + "vous octroyer plus d\'énergie."), 
	storyBegin4("Le missile à tête chercheuse de \n" + "Tonnerre II ira chercher ses \n" + "cibles où qu\'elles se trouvent."), 
	storyBegin5("Il y a 3 niveaux de difficulté, \n" + "qui doivent être terminés un par un."), 
	storyBegin6("Tonnerre III est presque terminé."), 
	storyBegin7("Tonnerre III possède une arme \n" + "extrême permettant de tout détruire."), 
	storyBegin8("L\'escadron n\'est pas seulement \n" + "utile pour l\'attaque, mais également \n" + "pour la défense."), 
	storyBegin9("Terminer le mode défi boss vous \n" + "couvrira de récompenses."), 
	storyBegin10("Le chargement de Prime est terminé.\n"
			+ "La victoire sera nôtre!"), 
	storyBegin11("Prime est constitué de tous \n" + "les autres vaisseaux."), 
	storyBegin12("Vous représentez le dernier espoir \n" + "de l\'humanité. Détruisez toute la \n" + "vermine sur votre passage."), 
	storyEnd1("La prochaine cible des envahisseurs \n" + "est Kasita. Combattez!"), 
	storyEnd2("Les ennemis mènent un vaisseau très \n" + "puissant vers Carminite. Soyez prêt!"), 
	storyEnd3("Un dernier rapport nous apprend que \n" + "l\'avant-poste ennemi serait situé \n" + "sur Hoffman. Vous devez le détruire."), 
	storyEnd4("L\'ennemi envoi le fleuron de sa flotte.\n" + "C\'est le moment!"), 
	storyEnd5("Ils vont réssuciter leurs soldats. Vous \n"
			+ "devez les en empêcher!"), 
	storyEnd6("Le chevalier noir était défait, mais son \n" + "armée avait réssucité, et muté."), 
	storyEnd7("Après avoir muté, les soldats ennemis \n" + "étaient devenus plus puissants.\n" + "Que faire à présent?"), 
	storyEnd8("Même si notre ennemi est plus\n"
			+ "puissant que jamais, nos valeurs \n" + "nous mèneront à la victoire."), 
	storyEnd9("La fin approche. Nous ignorons \n" + "simplement qui survivra."), 
	storyEnd10("Prime en approche. Je peux sentir \n" + "nos ennemis trembler."), 
	storyEnd11("Vous devez mettre un terme à cette \n" + "folie. C\'est le dernier combat, \n"
			+ "et le plus grand défi."), 
	storyEnd12("Ce jour restera dans l\'Histoire! \n" + "Nous avons gagné! Mon héros! \n" + "Notre héros!"), 
	getShield1("Obtenez BouclierX1"), 
	help("Faites glisser votre doigt pour\n" + "contrôler votre vaisseau. Touchez\n" + "en bas à gauche pour appeler votre\n"
			+ "escadron.Touchez le bouton en bas\n" + "à droite pour activer votre boulcier.\n"
			+ "Le bouclier transformera tous les\n" + "dégats en énergie. Touchez le\n"
			+ "bouton en haut à droite pour \n" + "mettre le jeu en pause."), 
	about("le jeu s\'appelle:Thunder\n" + "（thunderbolt）\n" + "Type de jouery：STG\n" + "Service tél.：4001234567");

	/**
	 * Records which string set is active; the static block starts it at gbk, and loadStrRes
	 * updates it only after a load succeeds.
	 */
	static Decode curDecode;

	/**
	 * The constant names are used only as file-name prefixes, for example "iso8859_1.txt" and
	 * "iso8859_1_res.txt" in loadStrRes.
	 */
	public enum Decode {
		gbk,

		iso8859_1;
	}

	/**
	 * Maps original resource names to replacements and is filled only when a non-gbk set is
	 * loaded.
	 */
	static Properties replaceName;
	/**
	 * Not final, so the text held by this shared constant can be swapped at runtime through set.
	 */
	String value;

	// Resource names are only remapped when a non-default string set is loaded
	public static String getResName(String orgName) {
		if (curDecode == Decode.gbk) {
			return orgName;
		}
		// Using the original name as the default lets unmapped names pass through unchanged, and
		// it also covers an empty map.
		return replaceName.getProperty(orgName, orgName);
	}

	private GStrRes(String value) {
		this.value = value;
	}

	/**
	 * Package-private so that only code in this package, such as loadStrRes, can rewrite a
	 * constant's text.
	 */
	void set(String value) {
		this.value = value;
	}

	public String get() {
		return this.value;
	}

	public static void saveToGbk() {
		// The name comes from the active set, so with the default set this writes "gbk_string.txt"
		// rather than the "gbk.txt" that loadStrRes reads.
		FileHandle fileHandle = Gdx.files.external(GRes.getStringPath(curDecode + "_string.txt"));
		try {
			if (!fileHandle.exists()) {
				// If the external file does not exist yet, its file on external storage is wrapped
				// as a plain File handle so that writeString can create it.
				fileHandle = new FileHandle(fileHandle.file());
			}
			GStrRes[] vs = values();
			for (int i = 0; i < vs.length; i++) {
				// The regex replacement "\\\\n" yields a literal backslash followed by n, so a
				// text "a" newline "b" is written as a\nb on one line, which Properties.load turns
				// back into a newline.
				String value = vs[i] + " = " + vs[i].get().replaceAll("\n", "\\\\n") + "\r\n";
				// The append flag is false only for the first constant, so each save overwrites
				// the file and then appends the remaining lines.
				fileHandle.writeString(value, i != 0);
			}
		} catch (Exception ex) {
			// Any failure is rethrown unchecked with the active set named, so callers need no
			// IOException handling.
			throw new GdxRuntimeException("Error writing strRes: " + curDecode, ex);
		}
	}

	public static void loadStrRes(Decode decode) {
		FileHandle fileHandle = GRes.openFileHandle(GRes.getStringPath(decode + ".txt"));
		try {
			Properties p = new Properties();
			// try-with-resources closes the reader even when load throws.
			try (Reader reader = fileHandle.reader()) {
				p.load(reader);
			}
			GStrRes[] strs = values();
			// Each constant is filled from the property named by its toString, which is its enum
			// name because toString is not overridden here.
			for (GStrRes str : strs) {
				str.set(p.getProperty(str.toString()).replaceAll("\\n", "\n"));
			}
			if (decode != Decode.gbk) {
				// Clearing first keeps mappings from a previously loaded set from surviving into
				// this one.
				replaceName.clear();
				try (Reader reader = GRes.openFileHandle(GRes.getStringPath(decode + "_res.txt")).reader()) {
					replaceName.load(reader);
				}
			}
			// Set last, so if an IOException is thrown the previous set stays recorded as active,
			// although some constants may already hold new text.
			curDecode = decode;
		} catch (IOException ex) {
			throw new GdxRuntimeException("Error loading strRes: " + decode, ex);
		}
	}

	static {
		// Enum constants are built before this block runs, so the defaults here apply once every
		// constant already exists.
		curDecode = Decode.gbk;

		// An empty map exists from the start, so getResName works even before any non-gbk set has
		// been loaded.
		replaceName = new Properties();
	}
}
