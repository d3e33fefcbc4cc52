-- Floor 2 of the sample venue, in floor units (x 0..115, y 0..100). One statement per line.
-- Node_Table: id, x, y, beacon available, name, links, floor, corridor segment start x, y, end x, y
-- Corridors: y=10 and y=90 (x 10..105), x=10, x=60 and x=105 (y 10..90).
INSERT INTO Node_Table VALUES (1, 10, 40, 1, 'Main Entrance', 2, 2, 10, 10, 10, 90);
INSERT INTO Node_Table VALUES (2, 35, 10, 1, 'Lift', 3, 2, 10, 10, 60, 10);
INSERT INTO Node_Table VALUES (3, 60, 50, 1, 'Food Court', 4, 2, 60, 10, 60, 90);
INSERT INTO Node_Table VALUES (4, 85, 10, 1, 'Book Store', 3, 2, 60, 10, 105, 10);
INSERT INTO Node_Table VALUES (5, 105, 55, 0, 'Toy Shop', 2, 2, 105, 10, 105, 90);
INSERT INTO Node_Table VALUES (6, 35, 90, 0, 'Cafe', 3, 2, 10, 90, 60, 90);
INSERT INTO Node_Table VALUES (7, 85, 90, 0, 'Restroom', 3, 2, 60, 90, 105, 90);
-- Beacon_Table: id (major then minor), major, minor, UUID, node
INSERT INTO Beacon_Table VALUES (2258, 22, 58, '63A907A4-AC23-4DBF-BF85-54519CBFECC2', 1);
INSERT INTO Beacon_Table VALUES (5558, 55, 58, '63A907A4-AC23-4DBF-BF85-54519CBFECC2', 2);
INSERT INTO Beacon_Table VALUES (3851, 38, 51, '63A907A4-AC23-4DBF-BF85-54519CBFECC2', 3);
INSERT INTO Beacon_Table VALUES (5542, 55, 42, '63A907A4-AC23-4DBF-BF85-54519CBFECC2', 4);
-- Adjacent_Node_Table: id, node, adjacent node, cost, floor. Cost is the walking distance along the
-- corridors, doubled on the two links from the Food Court to the south corridor (stairs).
INSERT INTO Adjacent_Node_Table VALUES (1, 1, 2, 55, 2);
INSERT INTO Adjacent_Node_Table VALUES (2, 1, 6, 75, 2);
INSERT INTO Adjacent_Node_Table VALUES (3, 2, 1, 55, 2);
INSERT INTO Adjacent_Node_Table VALUES (4, 2, 3, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (5, 2, 4, 50, 2);
INSERT INTO Adjacent_Node_Table VALUES (6, 3, 2, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (7, 3, 4, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (8, 3, 6, 130, 2);
INSERT INTO Adjacent_Node_Table VALUES (9, 3, 7, 130, 2);
INSERT INTO Adjacent_Node_Table VALUES (10, 4, 2, 50, 2);
INSERT INTO Adjacent_Node_Table VALUES (11, 4, 3, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (12, 4, 5, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (13, 5, 4, 65, 2);
INSERT INTO Adjacent_Node_Table VALUES (14, 5, 7, 55, 2);
INSERT INTO Adjacent_Node_Table VALUES (15, 6, 1, 75, 2);
INSERT INTO Adjacent_Node_Table VALUES (16, 6, 3, 130, 2);
INSERT INTO Adjacent_Node_Table VALUES (17, 6, 7, 50, 2);
INSERT INTO Adjacent_Node_Table VALUES (18, 7, 3, 130, 2);
INSERT INTO Adjacent_Node_Table VALUES (19, 7, 5, 55, 2);
INSERT INTO Adjacent_Node_Table VALUES (20, 7, 6, 50, 2);
