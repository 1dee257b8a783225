package app.editor.project;

public class Project {
}
