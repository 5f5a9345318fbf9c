// TablePresentation's selectable rows: selectRow(index, rowID) marks the clicked row, the tr of
// that id, as the selected one and clears the mark of the row selected before.
var selectedRow = null;

function selectRow(index, rowID) {
   if (selectedRow != null)
      selectedRow.style.backgroundColor = '';
   selectedRow = document.getElementById(rowID);
   if (selectedRow != null)
      selectedRow.style.backgroundColor = '#C0C0E0';
}
