@echo off
rem Sample start script of the stand-in installation: starts the instance "datasul".
"%JAVA_HOME%\bin\java" -classpath "%~dp0run.jar" org.jboss.Main -c datasul %*
