-- Schema und Stammdaten der Datenbank, die MainActivity beim ersten Start aus den Assets kopiert.
-- Der Build macht daraus mit sqlite3 das Asset durchforstung.sqlite.
-- Spalte 0 ist immer _id; DBHelper.getTab liest die Spalten nach ihrer Stellung.

CREATE TABLE Inventur (_id INTEGER PRIMARY KEY, Schicht INTEGER, Art INTEGER, Alt INTEGER,
  Hoehe REAL, G_ha REAL, Ort INTEGER, Datum TEXT);

CREATE TABLE Zustand (_id INTEGER PRIMARY KEY, Schicht INTEGER, BArt TEXT, Alt INTEGER,
  Hoehe REAL, D REAL, G_ha REAL, V_ha INTEGER, iv_ha REAL, Ekl REAL, Bgrad REAL,
  Inventurid INTEGER, Art INTEGER, Mix REAL, ZBgrad REAL, NutzEmpf INTEGER);

CREATE TABLE Ziel (_id INTEGER PRIMARY KEY, Schicht INTEGER, BArt TEXT, Alt INTEGER,
  Hoehe REAL, D REAL, G_ha REAL, V_ha INTEGER, iv_ha REAL, Ekl REAL, Bgrad REAL,
  Inventurid INTEGER, Art INTEGER, Mix REAL, ZBgrad REAL, NutzEmpf INTEGER);

CREATE TABLE Nutzung (_id INTEGER PRIMARY KEY, Schicht INTEGER, BArt TEXT, Eingriff1 INTEGER,
  Eingriff2 INTEGER, Eingriff3 INTEGER, Inventurid INTEGER, Art INTEGER);

-- Tafel: Name der Ertragstafel in den Assets ohne ".xml"; Hoehe: M = Mittelhoehe, O = Oberhoehe;
-- Rf: Reihe in Zuwachsreduktion; ZBgrad: Ziel-Bestockungsgrad
CREATE TABLE Baumarten (_id INTEGER PRIMARY KEY, code INTEGER, name TEXT, Kurz TEXT, Tafel TEXT,
  Hoehe TEXT, Rf INTEGER, ZBgrad REAL);
INSERT INTO Baumarten (code, name, Kurz, Tafel, Hoehe, Rf, ZBgrad) VALUES
  (111, 'Eiche', 'Ei', 'Eiche', 'M', 2, 0.8),
  (211, 'Buche', 'Bu', 'Buche', 'O', 1, 0.9),
  (511, 'Fichte', 'Fi', 'Fichte', 'O', 1, 0.9),
  (711, 'Kiefer', 'Ki', 'Kiefer', 'M', 2, 0.8);

CREATE TABLE Gruppen (_id INTEGER PRIMARY KEY, Feld TEXT, code INTEGER, Text TEXT);
INSERT INTO Gruppen (Feld, code, Text) VALUES
  ('Schicht', 0, 'Überhalt'),
  ('Schicht', 1, 'Hauptbestand'),
  ('Schicht', 2, 'Unterstand'),
  ('Schicht', 3, 'Verjüngung');

-- Rf: Faktor auf den Zuwachs, den Bestand mit G_ha / G_ha der Tafel anteilig rechnet;
-- Reihe 1 schattenertragende, Reihe 2 Lichtbaumarten
CREATE TABLE Zuwachsreduktion (_id INTEGER PRIMARY KEY, Nr INTEGER, Bgrad REAL, Rf REAL);
INSERT INTO Zuwachsreduktion (Nr, Bgrad, Rf) VALUES
  (1, 0.1, 1.90), (1, 0.2, 1.80), (1, 0.3, 1.70), (1, 0.4, 1.60), (1, 0.5, 1.50),
  (1, 0.6, 1.40), (1, 0.7, 1.30), (1, 0.8, 1.20), (1, 0.9, 1.10), (1, 1.0, 1.00),
  (1, 1.1, 0.88), (1, 1.2, 0.78), (1, 1.3, 0.70),
  (2, 0.1, 1.54), (2, 0.2, 1.48), (2, 0.3, 1.42), (2, 0.4, 1.36), (2, 0.5, 1.30),
  (2, 0.6, 1.24), (2, 0.7, 1.18), (2, 0.8, 1.12), (2, 0.9, 1.06), (2, 1.0, 1.00),
  (2, 1.1, 0.87), (2, 1.2, 0.77), (2, 1.3, 0.68);

CREATE TABLE Einstellungen (_id INTEGER PRIMARY KEY, Datum TEXT);
INSERT INTO Einstellungen (Datum) VALUES ('2026-01-01');

CREATE TABLE Bestaende (_id INTEGER PRIMARY KEY, Name TEXT);
INSERT INTO Bestaende (_id, Name) VALUES (1, 'Bestand 1');
