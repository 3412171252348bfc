-- Stand-in thesaurus database: tables, the thesaurus stored procedures
-- (H2 aliases over jaguarserver.Z39_19.ThesaurusProcs) and a small sample
-- thesaurus kept as a nested set (left and right visit numbers).
CREATE TABLE th_term (node_id INT PRIMARY KEY, parent_id INT, left_v INT, right_v INT, depth INT,
  name VARCHAR(200), scope_note VARCHAR(1000));
CREATE TABLE th_used_for (node_id INT, name VARCHAR(200));
CREATE TABLE th_related (node_id INT, related_id INT);

CREATE ALIAS th_term_search FOR 'jaguarserver.Z39_19.ThesaurusProcs.termSearch';
CREATE ALIAS th_tree_path_search FOR 'jaguarserver.Z39_19.ThesaurusProcs.treePathSearch';
CREATE ALIAS th_tree_child_search FOR 'jaguarserver.Z39_19.ThesaurusProcs.treeChildSearch';
CREATE ALIAS th_ancillary_search FOR 'jaguarserver.Z39_19.ThesaurusProcs.ancillarySearch';

INSERT INTO th_term VALUES
  (1, 0, 1, 64, 0, 'Thesaurus', 'The whole thesaurus.'),
  (2, 1, 2, 25, 1, 'Objects', NULL),
  (3, 2, 3, 18, 2, 'materials', 'Substances of which objects are made, in their raw or worked state.'),
  (4, 3, 4, 9, 3, 'textiles', 'Materials made of fibres by weaving, knitting or felting.'),
  (5, 4, 5, 6, 4, 'silk', NULL),
  (6, 4, 7, 8, 4, 'wool', NULL),
  (7, 3, 10, 15, 3, 'metal', NULL),
  (8, 7, 11, 12, 4, 'bronze', NULL),
  (9, 7, 13, 14, 4, 'iron', NULL),
  (10, 3, 16, 17, 3, 'wood', NULL),
  (11, 2, 19, 24, 2, 'furnishings', NULL),
  (12, 11, 20, 21, 3, 'furniture', NULL),
  (13, 11, 22, 23, 3, 'lamps', NULL),
  (14, 1, 26, 35, 1, 'Activities', NULL),
  (15, 14, 27, 32, 2, 'processes', 'Actions or series of actions by which objects are made or changed.'),
  (16, 15, 28, 29, 3, 'weaving', NULL),
  (17, 15, 30, 31, 3, 'casting', NULL),
  (18, 14, 33, 34, 2, 'functions', NULL),
  (19, 1, 36, 41, 1, 'Agents', NULL),
  (20, 19, 37, 38, 2, 'people', NULL),
  (21, 19, 39, 40, 2, 'organizations', NULL),
  (22, 1, 42, 63, 1, 'Organisms', NULL),
  (23, 22, 43, 56, 2, 'animals', NULL),
  (24, 23, 44, 49, 3, 'birds', 'Warm-blooded, egg-laying vertebrates with feathers.'),
  (25, 24, 45, 46, 4, 'Aquila chrysaetos', NULL),
  (26, 24, 47, 48, 4, 'Gymnogyps californianus', NULL),
  (27, 23, 50, 55, 3, 'mammals', NULL),
  (28, 27, 51, 52, 4, 'Ursus arctos', NULL),
  (29, 27, 53, 54, 4, 'Puma concolor', NULL),
  (30, 22, 57, 62, 2, 'plants', NULL),
  (31, 30, 58, 59, 3, 'Quercus agrifolia', NULL),
  (32, 30, 60, 61, 3, 'Sequoia sempervirens', NULL);

INSERT INTO th_used_for VALUES
  (3, 'fabric'),
  (3, 'stuff'),
  (3, 'substances'),
  (4, 'cloth'),
  (4, 'fibre'),
  (5, 'fibre'),
  (6, 'fibre'),
  (12, 'furnishing goods'),
  (16, 'loom work'),
  (25, 'golden eagle'),
  (26, 'California condor'),
  (28, 'brown bear'),
  (29, 'mountain lion'),
  (29, 'cougar'),
  (31, 'coast live oak'),
  (32, 'coast redwood');

INSERT INTO th_related VALUES
  (3, 15),
  (3, 11),
  (4, 16),
  (7, 17),
  (16, 4),
  (17, 7),
  (10, 30);
