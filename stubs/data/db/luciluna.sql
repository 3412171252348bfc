-- Stand-in image collection database (luciluna): the catalogue records
-- flattened one row per item, the items' derived images and their level 1
-- (thumbnail) rasters, and the items' subjects as left visit numbers of the
-- collection's thesaurus. Dates are julian day ranges. Every raster is the
-- same blank placeholder GIF (96 x 72).
CREATE TABLE luci_denorm (item_id INT PRIMARY KEY, title VARCHAR(255), subj_term_list VARCHAR(1000),
  date_string VARCHAR(100), early_j INT, late_j INT);
CREATE TABLE item_deriv_img (item_id INT, image_id INT);
CREATE TABLE dit_level1 (image_id INT PRIMARY KEY, len INT, raster VARBINARY(65536));
CREATE TABLE luci_subject_object (item_id INT, left_v INT);

INSERT INTO luci_denorm VALUES
  (1, 'Temple of Olympian Zeus', 'temples; columns; Corinthian capitals', '174 BCE - 131 CE', 1657870, 1769270),
  (2, 'Kouros from Anavyssos', 'kouroi; Archaic; marble', '530 BCE', 1527841, 1528205),
  (3, 'Charioteer of Delphi', 'charioteers; Early Classical; bronze', '474 BCE', 1548295, 1548659),
  (4, 'Lechaion Basilica', 'basilicas; columns; mosaics', '450 - 470 CE', 1885421, 1893090);

INSERT INTO item_deriv_img VALUES (1, 1), (2, 2), (3, 3), (4, 4);

INSERT INTO dit_level1 VALUES (1, 125, X'47494638396160004800f00000c8c8c80000002c000000006000480040025c848fa9cbed0fa39cb4da8bb3debcfb0f86e24896e689a6eacab6ee0bc7f24cd7f68de7facef7fe0f0c0a87c4a2f1884c2a97cca6f3098d4aa7d4aaf58acd6ab7dcaef70b0e8bc7e4b2f98c4eabd7ecb6fb0d8fcbe7f4bafd8ecf370a003b');
INSERT INTO dit_level1 SELECT v.image_id, d.len, d.raster FROM dit_level1 d, (VALUES (2), (3), (4)) v(image_id)
  WHERE d.image_id = 1;

-- Subjects: 42 Archaic and 44 Early Classical (Aegean periods, 41..46),
-- 316 columns (316..321), 324 capitals (324..325), 535 basilicas (535..536).
INSERT INTO luci_subject_object VALUES
  (1, 316), (1, 324),
  (2, 42),
  (3, 44),
  (4, 535), (4, 316);
